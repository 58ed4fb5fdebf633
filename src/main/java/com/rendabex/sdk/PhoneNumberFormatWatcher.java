/*
 * Keeps comma-separated phone numbers in a text field in groups of 11 characters.
 * beforeTextChanged records the edit range and whether it starts right after a full group.
 * onTextChanged notes whether the typed character is the separator. afterTextChanged then removes
 * the new text if a full group was not followed by a comma, and otherwise collapses a trailing
 * double comma. The three calls share state through the fields and rely on this call order.
 */
package com.rendabex.sdk;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvavel.rendabex.ui.SMSShareView;

public class PhoneNumberFormatWatcher implements TextWatcher {

	char separator;

	int groupSize;

	char lastChar;

	boolean separatorAtGroupEnd;

	int editStart;

	int editCount;

	final SMSShareView smsShareView;
	
	boolean separatorTyped;

	public PhoneNumberFormatWatcher(SMSShareView smsShareView) {
		this.smsShareView = smsShareView;
		separator = ',';
		groupSize = 11;
		editStart = 0;
		editCount = 0;
		separatorAtGroupEnd = false;
		separatorTyped = false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int len = s.length();
		if (len > 0) {
			lastChar = s.charAt(len - 1);
			// Only insertions (before == 0) set the flag, and the last character of the whole text
			// is checked, which is the typed one only when typing at the end.
			if (separatorAtGroupEnd && before == 0) {
				separatorTyped = lastChar == separator;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		int separatorPos = -1;
		this.editStart = start;
		this.editCount = after;
		separatorTyped = false;
		// 判断输入位置是否正好在一组号码之后
		int searchStart = start > groupSize + 1 ? start - groupSize - 1 : 0;
		separatorPos = s.toString().indexOf(separator, searchStart) + 1;
		if (start != 0 && separatorPos != -1 && start - separatorPos == groupSize) {
			separatorAtGroupEnd = true;
		} else {
			separatorAtGroupEnd = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (separatorAtGroupEnd && !separatorTyped) {
			// 处理去掉一个字符
			s.delete(editStart, editStart + editCount);
		} else {
			if (s.length() > 1) {
				int e = s.length();
				// E.g. text ending ",," loses the first of the two commas, leaving one.
				if (s.charAt(e - 1) == ',' && s.charAt(e - 2) == ',') {
					s.delete(e - 2, e - 1);
				}
			}
		}
	}
}
