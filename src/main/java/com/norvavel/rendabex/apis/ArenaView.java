/*
 * A semi-transparent horizontal banner that shows the notify icon beside one line of text and
 * opens the game-hall activity when the finger lifts. Both constructors store the context and then
 * call initView, which builds the two children and picks the text. The text is the "msginfo"
 * string saved in the game's shared preferences if one exists, and otherwise the greeting from
 * Apis.getGreet.
 */
package com.norvavel.rendabex.apis;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.Global;

@SuppressWarnings("deprecation")
public class ArenaView extends LinearLayout{
	Context context;
	ImageView icon;
	TextView message;

	public ArenaView(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	public ArenaView(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	public void setTextSize(float size){
		message.setTextSize(size);
	}
	
	private void initView(){
		this.setBackgroundColor(0x88FFFFFF);
		this.setOrientation(LinearLayout.HORIZONTAL);
		icon=new ImageView(context);
		icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		icon.setBackgroundDrawable(Global.ICON_NOTIFY);
		message=new TextView(context);
		message.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		message.setTextColor(0xFF000000);
		message.setTextSize(18);
		// The text is read once, at construction, so a later change to the saved msginfo value
		// shows only in a newly created banner.
		String msg=context.getSharedPreferences(SystemConst.PREF_GAMENAME,Context.MODE_PRIVATE)
				.getString("msginfo", null);
		if(msg!=null){
			message.setText(msg);
		}else{
			message.setText(Apis.getGreet(context));
		}
		this.setPadding(15, 10, 15, 10);
		this.addView(icon);
		this.addView(message);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP launches. Returning true for every action, including ACTION_DOWN, is what
		// keeps the gesture routed here until the lift arrives.
		if(event.getAction()==MotionEvent.ACTION_UP){
			//进入游戏大厅
			Intent intent=new Intent(context,RendaBex.class);
			intent.putExtra("openType", 0);
			intent.putExtra("load_view_id", SystemConst.VIEW_ID_MAIN);
			intent.putExtra("from", "p03");
			context.startActivity(intent);
		}
		return true;
	}
	
	
}
