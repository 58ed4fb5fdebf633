/*
 * Turns an XML server response into a tree of nested HashMaps plus a success flag for subclasses
 * to read. read(InputStream) parses the stream, builds retValue from the root's children and
 * copies any userinfo block into Apis.MYSELF, preferences and the message box. It then calls the
 * subclass hook analyzeRetValueTree, and only after that checks the first st element. A value
 * other than "0" clears the flag, collects msginfo and msg, and throws ErrorMsg. Parse and I/O
 * errors clear the flag without throwing, so callers must check isSucceed as well as catching
 * ErrorMsg.
 */
package com.norvavel.rendabex.apis.cmds;

import android.content.Context;
import android.util.Log;

import com.rendabex.sdk.StreamReader;
import com.rendabex.sdk.ValueParser;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ErrorMsg;
import com.norvavel.rendabex.apis.L;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public  abstract class BaseXmlReader implements StreamReader {
	private String errorCode;
	private String errorMsg;
	/**
	 * Set true at the start of each read and cleared only by a non-"0" st value or a parse or I/O
	 * exception.
	 */
	private boolean isSucceed;
	private static final String STATE_SUCCESS="0";
	/**
	 * Keys are tag names and values are either a String (leaf text) or a nested HashMap. The map
	 * is null when the root has no child nodes.
	 */
	protected HashMap<String, Object> retValue;
	/**
	 * If this is null when userinfo arrives, readUserInfo creates a new User. In either case the
	 * object becomes Apis.MYSELF.
	 */
	public User user;
	/**
	 * Returns "" while the read succeeded, even if errorMsg still holds text. After a parse
	 * failure, or a failed status with no msginfo element, it returns whatever errorMsg holds,
	 * possibly null.
	 */
	public String getErrorMsg() {
		return isSucceed ? "" : errorMsg;
	}
	public boolean isSucceed() {
		return isSucceed;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setIsSucceed(boolean b) {
		this.isSucceed = b;
	}

	protected void read(Element root) {
		retValue= this.buildRetValue(root);
	}
	
	/**
	 * 将元素的子节点转换为嵌套的 HashMap
	 */
	private HashMap<String, Object> buildRetValue(Element root){
		HashMap<String, Object> retValue=null;
		if(root!=null){
			NodeList nodeList=root.getChildNodes();
			if(nodeList.getLength()>0){
				retValue=new HashMap<String, Object>();
				for (int i = 0; i < nodeList.getLength(); i++) {
					if(nodeList.item(i).getNodeType()!=Node.ELEMENT_NODE)continue;//元素间的空白
					Element element=(Element)nodeList.item(i);
					int subLength=element.getChildNodes().getLength();
					
					if(subLength > 0){
						short nodeType=element.getChildNodes().item(0).getNodeType();
						
						//判断 前节点是否有子元素
						if(element.getChildNodes().getLength()==1
								&&
								(nodeType==Node.TEXT_NODE 
										|| 
										nodeType==Node.CDATA_SECTION_NODE)){//当前结点为最后一级
							// A leaf is an element whose single child is text or CDATA. Mixed
							// content recurses instead, and duplicate leaf tags overwrite each
							// other so the last one wins.
							retValue.put(element.getNodeName(), element.getChildNodes().item(0).getNodeValue());
						}else{//当前子节点不是最后一级递归
							String key=element.getTagName();
								if(retValue.containsKey(element.getTagName())){//有重复元素
									key+=i;
									retValue.put(key, buildRetValue(element));
								}else{
									retValue.put(element.getTagName(), buildRetValue(element));
								}
							}
						}
				}
			}
			// This runs at every recursion level, so a nested map is logged on its own and again
			// inside its parent.
			if(retValue!=null)L.log(retValue.toString());
		}
		return retValue;
	}

	@Override
	public void read(InputStream stream) throws ErrorMsg {
		this.isSucceed=true;
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		try{
			Document document=factory.newDocumentBuilder().parse(stream);
			Element root=document.getDocumentElement();
			// getElementsByTagName searches all descendants in document order, and only the first
			// st found is checked.
			NodeList stateResult = root.getElementsByTagName("st");
			this.read(root);
			readUserInfo(retValue);
			// A NullPointerException from the subclass hook is logged and swallowed, so a response
			// that lacks the expected tags still reaches the status check.
			try {
				analyzeRetValueTree();
			} catch (NullPointerException e) {
				Log.w("no request tag",e.toString());
			}
			// The status is checked after readUserInfo and the hook have run, so a failed response
			// has already updated Apis.MYSELF and the preferences.
			if (stateResult.getLength() > 0 &&
					!STATE_SUCCESS.equals(((Element) stateResult.item(0)).getChildNodes()
													.item(0).getNodeValue())) {
				this.isSucceed=false;
				NodeList nodeList = root.getElementsByTagName("msginfo");// 错误信息
				if(nodeList!=null &&nodeList.getLength()>0){
				this.errorMsg =nodeList.item(0).getChildNodes().item(0)
							.getNodeValue();
				}
				nodeList = root.getElementsByTagName("msg");// 错误代码
				if(nodeList!=null &&nodeList.getLength()>0){
				this.errorCode =nodeList.item(0).getChildNodes().item(0)
						.getNodeValue();
				}
				
				// When no msginfo element was present, the message is built from the error code
				// instead.
				throw new ErrorMsg(errorMsg==null?"错误代码:"+errorCode:errorMsg);
			}

		}catch (ParserConfigurationException e) {
			e.printStackTrace();
			this.isSucceed=false;
		}catch (SAXException e) {
			e.printStackTrace();
			this.isSucceed=false;
		} catch (IOException e) {
			e.printStackTrace();
			this.isSucceed=false;
		}
	}
	/**
	 * 获取用户信息
	 * @param retValue
	 */
	@SuppressWarnings("unchecked")
	private void readUserInfo( HashMap<String, Object> retValue){
		if(retValue.size()>0 && retValue.containsKey("userinfo")){
			HashMap<String, Object> data=(HashMap<String, Object>)retValue.get("userinfo");
			if(user==null)user=new User();
			// MYSELF is assigned before the fields are filled, so Apis.MYSELF is this same object
			// and sees every update below.
			Apis.MYSELF=user;
			// Missing string fields become "" and missing numeric fields become 0 through
			// ValueParser.
			user.nickname=ValueParser.toStringOr(data.get("un"),"");
			if(user.nickname.trim().length()==0)user.nickname="无名英雄";
			user.mobile=ValueParser.toStringOr(data.get("um"), "");//统一使用作为手机号码用
			user.userId=ValueParser.toIntOr(data.get("ug"), 0);
			user.medals=ValueParser.toIntOr(data.get("ufg"), 0);
			user.email= ValueParser.toStringOr(data.get("ub"), "");
			user.sexCode=ValueParser.toStringOr(data.get("us"), "");
			user.age= ValueParser.toStringOr(data.get("ua"), "");
			user.level= ValueParser.toStringOr(data.get("ule"), "");
			user.levelName= ValueParser.toStringOr(data.get("ulen"), "");
			user.company= ValueParser.toStringOr(data.get("upl"), "");
			user.hobby= ValueParser.toStringOr(data.get("ut"), "");
			user.oversea= ValueParser.toStringOr(data.get("uiso"), "");
			user.qq= ValueParser.toStringOr(data.get("uqq"), "");
			user.address= ValueParser.toStringOr(data.get("uadd"), "");
			user.score=ValueParser.toIntOr(data.get("usp"), 0);
			user.rank=ValueParser.toIntOr(data.get("ubp"), 0);
			//消息
			Apis.getInstance().getGamehallService().getMessageBox().setMessages(ValueParser.toStringOr(data.get("vp"), ""));
			// This is always true here because a blank nickname was replaced above, so a name is
			// saved for every userinfo block.
			if(user.nickname.trim().length()>0){
				Apis.getInstance().getContext().getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
						.edit().putString(SystemConst.PREF_NAME, user.nickname).commit();
			}
			// The mobile is saved only when it is non-blank, so an empty um keeps the previously
			// stored number.
			if(user.mobile.trim().length()>0){
				Apis.getInstance().getContext().getSharedPreferences(SystemConst.PREF_GAMENAME, Context.MODE_PRIVATE)
				.edit().putString(SystemConst.PREF_MOBILE, user.mobile).commit();
			}
		}
	}
	/**
	 * 列表: container 中名为 tag 的重复元素(键为 tag, tag+序号), 按文档顺序
	 */
	@SuppressWarnings("unchecked")
	protected static List<HashMap<String, Object>> items(Object container, String tag) {
		TreeMap<Integer, HashMap<String, Object>> sorted = new TreeMap<Integer, HashMap<String, Object>>();
		if (container instanceof HashMap) {
			for (Map.Entry<String, Object> entry : ((HashMap<String, Object>) container).entrySet()) {
				String suffix = entry.getKey().startsWith(tag) ? entry.getKey().substring(tag.length()) : "x";
				if (suffix.matches("\\d*") && entry.getValue() instanceof HashMap) {
					sorted.put(suffix.length() == 0 ? -1 : Integer.valueOf(suffix),
							(HashMap<String, Object>) entry.getValue());
				}
			}
		}
		return new ArrayList<HashMap<String, Object>>(sorted.values());
	}

	/**
	 * 具体实现需重载
	 * retValue中获取自己为实现的字段
	 */
	protected abstract void analyzeRetValueTree();

}
