/*
 * Builds a profile-editing screen for a user from code-created widgets and shows it in a
 * ViewFlipper. One shared instance is rebound by getInstance to the caller's game context and
 * flipper, and showProfile then reads both to build and display the page. Nickname, age, gender,
 * address and QQ can be edited. Level, rank, medals, score and phone are shown in disabled fields.
 * The save control hands the editable widgets and the user to ProfileSaveClickListener, and cancel
 * hands the user to OpenProfileViewListener. As the nickname is typed, SymbolFilterWatcher cleans
 * it through stripSymbols.
 */
package com.norvavel.rendabex.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rendabex.sdk.OpenProfileViewListener;
import com.rendabex.sdk.ProfileSaveClickListener;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ProfileEditView extends AbsView {
    /**
     * Eagerly created single instance; every getInstance call overwrites its game and viewFlipper,
     * so the most recent caller's values are the ones showProfile uses.
     */
    private static ProfileEditView VIEW = new ProfileEditView();

    /**
     * Private so the only instance is VIEW, reached through getInstance.
     */
    private ProfileEditView() {}

    /**
     * Must run before showProfile, which dereferences game and viewFlipper. The lock covers only
     * these two writes, not the later use of the instance.
     */
    public static synchronized ProfileEditView getInstance(RendaBex game,ViewFlipper flipper) {
        VIEW.game = game;
        VIEW.viewFlipper = flipper;
        return VIEW;
    }

    /**
     * 个人资料编辑页
     */
    public void showProfile(final User user) {
        resetView();
        LinearLayout root = createLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,LinearLayout.VERTICAL);
        // This single LayoutParams object is shared by every row, the content layout and the row
        // fields, so changing it later changes all of them at once.
        android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        // One drawable made fully transparent (alpha 0 of 255) and reused as the background of
        // every read-only field, so they look like plain text rather than input boxes.
        Drawable transparentBackground = game.getResources().getDrawable(android.R.drawable.editbox_background);
        transparentBackground.setAlpha(0);
        ScrollView scrollView = createScrollView();
        View titleView = createTitleView("个人资料");
        TextView headerView = new TextView(game);
        headerView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);
        headerView.setText("我的个人资料");
        headerView.setTextColor(Color.WHITE);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setPadding(Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4,Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4);
        LinearLayout contentLayout = new LinearLayout(game);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(rowParams);
        contentLayout.setPadding(Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4,Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4);
        contentLayout.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
        LinearLayout nicknameRow = new LinearLayout(game);
        nicknameRow.setLayoutParams(rowParams);
        nicknameRow.setOrientation(LinearLayout.HORIZONTAL);
        nicknameRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView nicknameLabel = new TextView(game);
        nicknameLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        nicknameLabel.setText("昵称:");
        final EditText nicknameEdit = new EditText(game);
        nicknameEdit.setLayoutParams(rowParams);
        nicknameEdit.setBackgroundResource(android.R.drawable.editbox_background);
        nicknameEdit.setText(user.nickname);
        nicknameEdit.setSingleLine();
        // Strips punctuation from the nickname on each edit; the other editable fields have no
        // such watcher.
        nicknameEdit.addTextChangedListener(new SymbolFilterWatcher(nicknameEdit));
        nicknameRow.addView(nicknameLabel);
        nicknameRow.addView(nicknameEdit);

        LinearLayout levelRow = new LinearLayout(game);
        levelRow.setLayoutParams(rowParams);
        levelRow.setOrientation(LinearLayout.HORIZONTAL);
        levelRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView levelLabel = new TextView(game);
        levelLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        levelLabel.setText("等级:");
        EditText levelEdit = new EditText(game);
        levelEdit.setLayoutParams(rowParams);
        levelEdit.setBackgroundDrawable(transparentBackground);
        levelEdit.setText(user.level);
        // Disabled and non-focusable, so the value is shown but cannot be edited or selected; the
        // same pair is used for every read-only row below.
        levelEdit.setEnabled(false);
        levelEdit.setFocusable(false);
        levelRow.addView(levelLabel);
        levelRow.addView(levelEdit);

        LinearLayout ageRow = new LinearLayout(game);
        ageRow.setLayoutParams(rowParams);
        ageRow.setOrientation(LinearLayout.HORIZONTAL);
        ageRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView ageLabel = new TextView(game);
        ageLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        ageLabel.setText("年龄:");
        final EditText ageEdit = new EditText(game);
        ageEdit.setLayoutParams(rowParams);
        ageEdit.setBackgroundResource(android.R.drawable.editbox_background);
        ageEdit.setText(user.age);
        // Numeric keyboard only; unlike address and QQ, age has no length limit.
        ageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        ageRow.addView(ageLabel);
        ageRow.addView(ageEdit);

        LinearLayout genderRow = new LinearLayout(game);
        genderRow.setLayoutParams(rowParams);
        genderRow.setOrientation(LinearLayout.HORIZONTAL);
        genderRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView genderLabel = new TextView(game);
        genderLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        genderLabel.setText("性别:");
        RadioGroup genderGroup = new RadioGroup(game);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton femaleButton = new RadioButton(game);
        femaleButton.setText("女");
        // The tags carry the same codes that the sexCode checks below compare against: 1 female, 2
        // male, 0 secret.
        femaleButton.setTag(1);
        RadioButton maleButton = new RadioButton(game);
        maleButton.setText("男");
        maleButton.setTag(2);
        RadioButton secretButton = new RadioButton(game);
        secretButton.setText("保密");
        secretButton.setTag(0);
        genderGroup.addView(femaleButton);
        genderGroup.addView(maleButton);
        genderGroup.addView(secretButton);
        // The buttons are added to the group first because RadioGroup assigns an id to id-less
        // children as they are added, which makes getId usable here.
        if("1".equals(user.sexCode)) genderGroup.check(femaleButton.getId());
        if("2".equals(user.sexCode)) genderGroup.check(maleButton.getId());
        // Any other code, including null (equals on a literal returns false), selects secret. For
        // example, sexCode "3" ends up on the secret button.
        if(!"1".equals(user.sexCode)&&!"2".equals(user.sexCode)) genderGroup.check(secretButton.getId());

        genderRow.addView(genderLabel);
        genderRow.addView(genderGroup);

        LinearLayout beansRow = new LinearLayout(game);
        beansRow.setLayoutParams(rowParams);
        beansRow.setOrientation(LinearLayout.HORIZONTAL);
        beansRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView beansLabel= new TextView(game);
        beansLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        beansLabel.setText("tom豆:");
        EditText beansEdit = new EditText(game);
        beansEdit.setLayoutParams(rowParams);
        beansEdit.setBackgroundDrawable(transparentBackground);
        // Appending an empty string passes a String, so setText treats the value as text whatever
        // the field's type; the same is done for medals and score.
        beansEdit.setText(user.rank+"");
        beansEdit.setEnabled(false);
        beansEdit.setFocusable(false);
        beansRow.addView(beansLabel);
        beansRow.addView(beansEdit);

        LinearLayout medalsRow = new LinearLayout(game);
        medalsRow.setLayoutParams(rowParams);
        medalsRow.setOrientation(LinearLayout.HORIZONTAL);
        medalsRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView medalsLabel= new TextView(game);
        medalsLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        medalsLabel.setText("金牌数:");
        EditText medalsEdit = new EditText(game);
        medalsEdit.setLayoutParams(rowParams);
        medalsEdit.setBackgroundDrawable(transparentBackground);
        medalsEdit.setText(user.medals+"");
        medalsEdit.setEnabled(false);
        medalsEdit.setFocusable(false);
        medalsRow.addView(medalsLabel);
        medalsRow.addView(medalsEdit);

        LinearLayout scoreRow = new LinearLayout(game);
        scoreRow.setLayoutParams(rowParams);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView scoreLabel= new TextView(game);
        scoreLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        scoreLabel.setText("总积分:");
        EditText scoreEdit = new EditText(game);
        scoreEdit.setLayoutParams(rowParams);
        scoreEdit.setBackgroundDrawable(transparentBackground);
        scoreEdit.setText(user.score+"");
        scoreEdit.setEnabled(false);
        scoreEdit.setFocusable(false);
        scoreRow.addView(scoreLabel);
        scoreRow.addView(scoreEdit);

        LinearLayout addressRow = new LinearLayout(game);
        addressRow.setLayoutParams(rowParams);
        addressRow.setOrientation(LinearLayout.HORIZONTAL);
        addressRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView addressLabel= new TextView(game);
        addressLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        addressLabel.setText("住址:");
        final EditText addressEdit = new EditText(game);
        addressEdit.setLayoutParams(rowParams);
        addressEdit.setBackgroundResource(android.R.drawable.editbox_background);
        addressEdit.setText(user.address);
        addressEdit.setSingleLine();
        // The 35-character limit applies only to later edits. Filters are attached after setText,
        // so a stored address longer than 35 characters is shown in full. setFilters also replaces
        // any filters the field already had.
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        addressRow.addView(addressLabel);
        addressRow.addView(addressEdit);

        LinearLayout phoneRow = new LinearLayout(game);
        phoneRow.setLayoutParams(rowParams);
        phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView phoneLabel= new TextView(game);
        phoneLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        phoneLabel.setText("手机号:");
        EditText phoneEdit = new EditText(game);
        phoneEdit.setLayoutParams(rowParams);
        phoneEdit.setBackgroundDrawable(transparentBackground);
        phoneEdit.setText(user.mobile);
        phoneEdit.setEnabled(false);
        phoneEdit.setFocusable(false);
        phoneRow.addView(phoneLabel);
        phoneRow.addView(phoneEdit);

        LinearLayout qqRow = new LinearLayout(game);
        qqRow.setLayoutParams(rowParams);
        qqRow.setOrientation(LinearLayout.HORIZONTAL);
        qqRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView qqLabel= new TextView(game);
        qqLabel.setPadding(Global.PADDING_GLOBAL/2,0,0,0);
        qqLabel.setText("QQ号:");
        final EditText qqEdit = new EditText(game);
        qqEdit.setLayoutParams(rowParams);
        qqEdit.setBackgroundResource(android.R.drawable.editbox_background);
        // Digits-only input with a 15-character cap. As with address, the cap is set after
        // setText, so it does not shorten the initial QQ value.
        qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        qqEdit.setText(user.qq);
        qqEdit.setSingleLine();
        qqEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        qqRow.addView(qqLabel);
        qqRow.addView(qqEdit);

        LinearLayout buttonRow = new LinearLayout(game);
        buttonRow.setLayoutParams(rowParams);
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(0,Global.PADDING_GLOBAL,0,Global.PADDING_GLOBAL);
        TextView saveButton = new TextView(game);
        saveButton.setText(" 修  改 ");
        saveButton.setGravity(Gravity.CENTER_VERTICAL);
        saveButton.setTextSize(17);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setBackgroundResource(Global.RENDABEX_BTN_BG_R);
        saveButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // Only the four editable fields, the gender group and the user are passed; the read-only
        // rows are not sent to the save listener.
        saveButton.setOnClickListener(new ProfileSaveClickListener(this,nicknameEdit,ageEdit,genderGroup,addressEdit,qqEdit,user));
        TextView cancelButton = new TextView(game);
        cancelButton.setText(" 取  消 ");
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setTextSize(17);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackgroundResource(Global.RENDABEX_BTN_BG_R);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // Cancel does not simply go back; it reopens the profile through OpenProfileViewListener
        // with the same user.
        cancelButton.setOnClickListener(new OpenProfileViewListener(this,user));
        TextView spacer = new TextView(game);
        // Empty, fixed-width view of three paddings that separates the two buttons.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(Global.PADDING_GLOBAL*3,LayoutParams.WRAP_CONTENT));
        buttonRow.addView(saveButton);
        buttonRow.addView(spacer);
        buttonRow.addView(cancelButton);

        // Display order differs from build order. Read-only rows come first, with phone placed
        // just before the editable age, gender, address and QQ rows, and the buttons last.
        contentLayout.addView(nicknameRow);
        contentLayout.addView(levelRow);
        contentLayout.addView(beansRow);
        contentLayout.addView(medalsRow);
        contentLayout.addView(scoreRow);
        contentLayout.addView(phoneRow);
        contentLayout.addView(ageRow);
        contentLayout.addView(genderRow);
        contentLayout.addView(addressRow);
        contentLayout.addView(qqRow);
        contentLayout.addView(buttonRow);

        // ScrollView accepts a single direct child, so every row goes in through contentLayout.
        scrollView.addView(contentLayout);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4,Global.PADDING_GLOBAL/2,0);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(Global.PADDING_GLOBAL/2,0,Global.PADDING_GLOBAL/2,Global.PADDING_GLOBAL/4);
        root.addView(titleView);
        root.addView(headerView,headerParams);
        root.addView(scrollView,scrollParams);

        // The new root is appended as the flipper's last child. showPrevious steps back one index
        // and wraps below zero, so it reaches the root when the first child is displayed. For
        // example, with two children and index 0 showing, previous wraps to index 1.
        viewFlipper.addView(root);
        viewFlipper.showPrevious();
    }

    @Override
    public String getTitle() {
        // Empty because the page title is drawn by the view from createTitleView instead.
        return "";
    }

    @Override
    public AbsView getView() {
        // Always the shared singleton, never a new view.
        return VIEW;
    }

    /**
     * 去除符号
     */
    public static String stripSymbols(String text) throws PatternSyntaxException {
        // Removes ASCII punctuation and full-width Chinese punctuation but keeps letters, digits,
        // spaces and unlisted symbols such as %, -, _, + and ". For example, "a.b!c" becomes
        // "abc". The pattern is compiled again on every call, which here means on every nickname
        // edit.
        Pattern pattern = Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）—|{}【】‘；：”“'。，、？]");
        Matcher matcher = pattern.matcher(text);
        // Trimming happens after removal, so " ab! " becomes "ab". Cleaning is idempotent: running
        // it on its own output changes nothing.
        return matcher.replaceAll("").trim();
    }

    /**
     * 符号过滤监听
     */
    class SymbolFilterWatcher implements TextWatcher {
        /**
         * The field whose text is rewritten; it is the same field this watcher is attached to.
         */
        private EditText editText;

        public SymbolFilterWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence,int start,int count,int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence,int start,int before,int count) {
            // Reads the whole current text from the field rather than the changed range, so every
            // edit re-cleans the full nickname.
            String text = editText.getText().toString();
            String cleaned = stripSymbols(text);
            // The equality check ends the loop: setText fires onTextChanged again, but the cleaned
            // text is already stable, so the nested call changes nothing. Because of the trim, a
            // space typed at either end is removed at once; "ab " becomes "ab".
            if(!text.equals(cleaned)) {
                editText.setText(cleaned);
                // setText resets the cursor, so it is moved to the end. An edit in the middle that
                // contained a symbol therefore leaves the cursor at the end of the text.
                editText.setSelection(cleaned.length());
            }
        }
    }


}
