package com.norvavel.pushmsg.pull.utils;

import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送服务器的请求与回复：toString() 是发出的 XML，回复里每个 &lt;pmsg&gt; 元素是一条消息。
 */
public class TomPushMsgReader extends BaseXmlReader {
	private final String body;
	public final List<HashMap<String, Object>> msgs = new ArrayList<HashMap<String, Object>>();

	public TomPushMsgReader(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return body;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void analyzeRetValueTree() {
		for (Map.Entry<String, Object> entry : retValue.entrySet()) {
			if (entry.getKey().startsWith("pmsg") && entry.getValue() instanceof HashMap) {
				msgs.add((HashMap<String, Object>) entry.getValue());
			}
		}
	}
}
