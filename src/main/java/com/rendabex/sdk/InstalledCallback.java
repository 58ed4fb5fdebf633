package com.rendabex.sdk;

import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.OtherGameValue;
import com.norvavel.rendabex.ui.OtherGameView;

public class InstalledCallback implements OrderCallback {
	
	final OtherGameView otherGameView;
	
	public InstalledCallback(OtherGameView otherGameView) {
		this.otherGameView = otherGameView;
	}

	/**
	 * Only fileName is used. The first game whose name equals fileName gets its button relabelled
	 * and its downstate set to "2"; the other parameters are ignored.
	 */
	public void onResult(String fileName, String ns, String n, int vsf, int np,
			String vn, String mn) {
		for (OtherGameValue info : this.otherGameView.gameValues) {
			if (info.name.equals(fileName)) {
				// setText runs first, so a missing view or a non-TextView is logged and downstate
				// stays unchanged.
				try {
					((TextView) RendaBex.instance
							.findViewById(info.id))
							.setText(" 安  装 ");
					info.downstate = "2";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
		}
	}
}
