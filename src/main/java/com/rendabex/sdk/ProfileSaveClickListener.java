/*
 * Saves edits from the profile form. On click it reads the name, age, checked gender button's tag,
 * address and QQ, and rejects ages that are not one or two digits. It then writes the values into
 * the shared User object and runs a save task whose Boolean result goes to UserSaveCallback. The
 * user is changed before the service call, so a failed save still leaves the new values in that
 * object.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.ProfileEditView;

import java.util.regex.Pattern;

public class ProfileSaveClickListener implements View.OnClickListener {

	private final EditText nameText;
	private final EditText ageText;
	private final RadioGroup genderGroup;
	private final EditText addressText;
	private final EditText qqText;
	private final User user;
	final ProfileEditView profileEditView;

	public ProfileSaveClickListener(ProfileEditView profileEditView,
			EditText nameText, EditText ageText, RadioGroup genderGroup,
			EditText addressText, EditText qqText, User user) {
		this.profileEditView = profileEditView;
		this.nameText = nameText;
		this.ageText = ageText;
		this.genderGroup = genderGroup;
		this.addressText = addressText;
		this.qqText = qqText;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		String name = nameText.getText().toString();
		String age = ageText.getText().toString().trim();
		// Gender comes from the checked radio button's tag, so one button must be checked and each
		// button needs a tag holding its code.
		View btn = genderGroup.findViewById(genderGroup
				.getCheckedRadioButtonId());
		String gender = btn.getTag().toString();
		String address = addressText.getText().toString();
		String qq = qqText.getText().toString();
		/* 年龄的正则表达式 允许 1-2位数 */
		String agePatterns = "[0-9][0-9]?";
		// The age is trimmed first; e.g. " 7 " passes, while "", "100" and "-1" fail, refocus the
		// age field and leave the user unchanged.
		if (!Pattern.compile(agePatterns).matcher(age).matches()) {
			profileEditView.showToast("年龄范围:0-99");
			ageText.requestFocus();
			return;
		}
		user.nickname = name;
		user.age = age;
		user.sexCode = gender;
		user.address = address;
		user.qq = qq;

		// Both the supplier and the callback get this listener, to reach the edit view, and the
		// same user.
		profileEditView.runTask("修改资料最有爱了", new UserSaveSupplier(this, user),
				new UserSaveCallback(this, user));
	}
}
