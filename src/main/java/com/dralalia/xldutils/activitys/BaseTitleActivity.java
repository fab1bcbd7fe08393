/*
 * Base screen that combines a TitleBar with a content area and inflates each subclass's
 * getLayoutId() layout into rootLayout. onCreate sets the shared title layout and then calls
 * initViews. Subclasses extend initViews by calling super first, so rootLayout and titleBar are
 * ready before their own code runs. The other methods pass title and button settings to the
 * TitleBar, and onDestroy releases the ButterKnife binding.
 */
package com.dralalia.xldutils.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.view.TitleBar;

public abstract class BaseTitleActivity extends BaseActivity {
	
	protected TitleBar titleBar;
	protected LinearLayout rootLayout;

	protected abstract int getLayoutId();

	private Unbinder unbinder;  //ButterKnife注解所使用的东东
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResIds.layout.activity_base_title);
		initViews();
	}

	protected void initViews() {
		rootLayout = (LinearLayout) findView(ResIds.id.root_layout);
		titleBar = (TitleBar) findView(ResIds.id.titleBar);
		// The back button's visibility and its onBackPressed handler both follow showBackButton().
		titleBar.setLeftButtonVisible(showBackButton());
		if(showBackButton()){
			titleBar.setLeftButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		// Inflation comes before the ButterKnife.bind call at the end, so bound views can come
		// from the subclass layout.
		int layoutId = getLayoutId();
		// With attachToRoot set to true, the subclass layout is added directly as a child of
		// rootLayout.
		LayoutInflater.from(this).inflate(layoutId, rootLayout, true);

		// Opt-in: tapping rootLayout itself hides the soft keyboard.
		if (shouldHideKeyboardOnTouch()){
			rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard(v);
				}
			});
		}
		//注册ButterKnife
		unbinder = ButterKnife.bind(this);
	}

	/**
	 * Inserts a view among rootLayout's children at the given index; 0 puts it before all of them.
	 */
	protected void addContentViewAt(int index, View view){
		rootLayout.addView(view, index);
	}

	protected boolean showBackButton(){
		return true;
	}

	protected void setLeftText(String leftText){
		titleBar.setLeftButton(leftText);
	}

	public void setLeftClickListener(View.OnClickListener listener){
		titleBar.setLeftButton(listener);
	}

	public void setLeftButton(String text, int imageRes, View.OnClickListener listener){
		titleBar.setButton(text, imageRes, 0, listener);
	}

	public void setRightButton(String text, int imageRes, View.OnClickListener listener){
		titleBar.setButton(text, 0, imageRes, listener);
	}

	public void setTitle(String title){
		titleBar.setTitle(title);
	}

	public void setTitleBackground(Drawable drawable){
		titleBar.setTitleBackground(drawable);
	}

	@Override
	public void setTitleColor(int titleColor){
		titleBar.setTitleColor(titleColor);
	}

	public EditText getTitleView(){
		return titleBar.getTitleView();
	}
	
	protected void setTitleText(int position, String text){
		titleBar.setButtonText(position, text);
	}
	

	protected TextView getTitleButton(int position){
		return titleBar.getButton(position);
	}
	
	public void setTitleEditable(boolean canEditable){
		titleBar.setCanEditable(canEditable);
	}
	
	public void setTitleTextWithColor(int position, String text, int colorRes){
		titleBar.setButtonTextWithColor(position, text, colorRes);
	}

	/**
	 * Text-only right button: the resource id passed on is 0.
	 */
	protected void setRightText(String rightText, View.OnClickListener listener) {
		setRightButtonWithId(rightText, 0, listener);
	}

	/**
	 * Image-only right button: the text passed on is null.
	 */
	public void setRightClickListener(int resId, View.OnClickListener listener){
		setRightButtonWithId(null, resId, listener);
	}
	
	public void setRightButtonWithId(String rightText, int resId, View.OnClickListener listener) {
		titleBar.setRightAction(rightText, resId, listener);
	}
	
	public void setButtonVisible(int buttonId, boolean visible){
		titleBar.setButtonVisibility(buttonId, visible);
	}
	
	/**
	 * Only toggles the left button; the title bar itself stays visible.
	 */
	public void setTitleBarHidden(boolean hidden) {
		titleBar.setLeftButtonVisible(!hidden);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null) unbinder.unbind();
	}

	protected boolean shouldHideKeyboardOnTouch() {
		return false;
	}

	/**
	 * Hides the keyboard for the window that holds the tapped view.
	 */
	private void hideKeyboard(View v) {
		InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
