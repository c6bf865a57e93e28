/*
 * A floating widget with a back-to-top button and a mode toggle, and both actions are delegated to
 * a BackToTopPresenter. The constructors only inflate back_to_top_layout and find its container.
 * bindViews must be called afterwards: it looks up the two buttons, attaches click listeners,
 * reads the stored mode from UpdateTimeStore to pick the toggle icon, and shows the container. The
 * presenter must be set before any click, because onClick calls it without a null check.
 */
package com.norbedex.qz1yuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.presenter.BackToTopPresenter;

public class BackToTopView extends FrameLayout implements View.OnClickListener {

	private String tag = getClass().getSimpleName();

	private ImageView backButton;
	private ImageView toggleButton;
	private LinearLayout container;
	private boolean autoHide = true;
	private boolean locked = false;
	private int currentMode;// 当前模式，取值1或2

	private BackToTopPresenter listViewScrollPresenter;

	public BackToTopView(Context context) {
		super(context);
		initView();
	}

	public BackToTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BackToTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void initView() {
		addView(View.inflate(getContext(), R.layout.back_to_top_layout, null));
		container = (LinearLayout) findViewById(R.id.back_to_top_container);
	}
	public void bindViews(){
		backButton = (ImageView) container.findViewById(R.id.back_to_top_back);
		backButton.setOnClickListener(this);

		toggleButton = (ImageView) container.findViewById(R.id.back_to_top_toggle);

		// Any stored mode other than 1 is shown with the traffic icon.
		currentMode = UpdateTimeStore.getInstance().getMode();
		if (currentMode == 1) {
			toggleButton.setImageResource(R.drawable.back_to_top_green);
		} else {
			toggleButton.setImageResource(R.drawable.back_to_top_traffic);
		}
		toggleButton.setOnClickListener(this);


		container.setVisibility(VISIBLE);
	}
	public BackToTopPresenter getListViewScrollPresenter() {
		return listViewScrollPresenter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_to_top_back) {
			listViewScrollPresenter.backToTop();
		} else if (v.getId() == R.id.back_to_top_toggle) {
			listViewScrollPresenter.switchMode();
			// currentMode flips between 1 and 2 on each toggle. The icon then shows the new mode:
			// switching to 2 shows traffic and switching to 1 shows green, the same mapping
			// bindViews uses.
			if (currentMode == 1) {
				this.currentMode = 2;
				toggleButton.setImageResource(R.drawable.back_to_top_traffic);
			} else {
				this.currentMode = 1;
				toggleButton.setImageResource(R.drawable.back_to_top_green);
			}
		}

	}

	public void setListViewScrollPresenter(BackToTopPresenter listViewScrollPresenter) {
		this.listViewScrollPresenter = listViewScrollPresenter;
	}

}
