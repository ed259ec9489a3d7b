/*
 * Compound widget that switches between a clickable refresh button and one of two progress views,
 * depending on the refreshing flag and the indicator type. The constructor inflates the layout,
 * wires up the clicks and applies styled attributes. setRefreshing, setProgressIndicatorType,
 * setProgress and setMax all feed updateVisibility or updateProgress, which turn progress/max into
 * the fraction the ProgressIndicator draws. A click on the button goes to the RefreshListener if
 * one is set, and long clicks are consumed.
 */
package com.taldatec.weiget.refreshitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taldatec.vipshare.R;

/**
 * Widget that shows a refresh button, or a progress indicator while refreshing.
 */
public class RefreshItem extends FrameLayout implements View.OnClickListener,	View.OnLongClickListener {
	/**
	 * The maximum value that this RefreshItem can hold.
	 */
	private int max = 100;

	/**
	 * The current value that this RefreshItem is holding. This can be any value
	 * from 0 to {@link #max}.
	 */
	private int progress = 0;

	/**
	 * The ImageView which holds (and displays) the Drawable for the
	 * RefreshItem's default (not refreshing) state.
	 */
	private ImageView refreshButton;


	/**
	 * The ProgressBar which holds (and displays) the Drawable for the
	 * RefreshItem's {@link IndicatorType#INDETERMINATE} state.
	 */	
	private ProgressBar indeterminateIndicator;

	/**
	 * The {@link com.taldatec.weiget.refreshitem.ProgressIndicator} which displays a progress of the
	 * RefreshItem's progress.
	 */
	private ProgressIndicator determinateIndicator;

	/**
	 * The type of {@link com.taldatec.weiget.refreshitem.ProgressIndicator} use for this RefreshItem.
	 */
	private IndicatorType indicatorType;

	/**
	 * Boolean indicating whether or not this RefreshItem is currently in a
	 * refreshing state.
	 */
	private boolean refreshing;
	
	/**
	 * Optional; while it is null, clicks on the refresh button do nothing.
	 */
	private RefreshListener refreshListener;

	public RefreshItem(Context context) {
		this(context, null);
	}

	public RefreshItem(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.refreshItemStyle);
	}

	public RefreshItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		/*
		 * Inflate the layout associated with this class so that we have
		 * ownership of all the UI elements immediately
		 */
		LayoutInflater.from(context).inflate(R.layout.ri__action_item, this);

		/* Get references to the ImageView and ProgressBar inside the layout */
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		refreshButton.setOnClickListener(this);
		refreshButton.setOnLongClickListener(this);

		indeterminateIndicator = (ProgressBar) findViewById(R.id.indeterminate_progress_indicator);
		determinateIndicator = (ProgressIndicator) findViewById(R.id.determinate_progress_indicator);

		// Make sure we are displaying the correct widgets
		updateVisibility();

		// Now process any attributes that are set
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RefreshItem, defStyle,
				R.style.Widget_RefreshItem_Light);

		// Attributes are applied in the array's index order and indicatorType starts null, so the
		// indeterminate drawable is applied only if the type attribute was read earlier in this
		// loop as INDETERMINATE.
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.RefreshItem_progressIndicatorIndeterminateDrawable:
				if (indicatorType == IndicatorType.INDETERMINATE) {
					indeterminateIndicator.setIndeterminateDrawable(a
							.getDrawable(attr));
				}
				break;

			case R.styleable.RefreshItem_progressIndicatorType:
				// The integer is used as an IndicatorType ordinal: 0 INDETERMINATE, 1 WHEEL, 2
				// PIE. Only PIE changes the fill here, because the indicator starts unfilled,
				// which already matches WHEEL.
				indicatorType = IndicatorType.values()[a.getInt(attr, 0)];

				if (indicatorType == IndicatorType.PIE) {
					determinateIndicator.setFilled(true);
				}
				break;

			case R.styleable.RefreshItem_progressIndicatorColor:
				determinateIndicator.setColor(a.getColor(attr, 0));
				break;

			case R.styleable.RefreshItem_progressIndicatorBackgroundColor:
				determinateIndicator.setBackgroundColor(a.getColor(attr, 0));
				break;

			case R.styleable.RefreshItem_refreshButtonBackground:
				refreshButton.setBackgroundDrawable(a.getDrawable(attr));
				break;

			case R.styleable.RefreshItem_refreshButtonDrawable:
				refreshButton.setImageDrawable(a.getDrawable(attr));
				break;

			default:
				break;
			}
		}

		// Recycling returns the TypedArray to the system pool, so it must not be read after this
		// call.
		a.recycle();
	}

	/**
	 * While refreshing, any type other than INDETERMINATE, including a type that is still null,
	 * shows the determinate indicator.
	 */
	private void updateVisibility() {
		if (!refreshing) {
			// We aren't refreshing, show that button
			refreshButton.setVisibility(View.VISIBLE);
			indeterminateIndicator.setVisibility(View.GONE);
			determinateIndicator.setVisibility(View.GONE);
		} else {
			if (indicatorType == IndicatorType.INDETERMINATE) {
				// Show the ProgressBar
				refreshButton.setVisibility(View.GONE);
				indeterminateIndicator.setVisibility(View.VISIBLE);
				determinateIndicator.setVisibility(View.GONE);

				// Now make sure the ProgressBar is updated with the current
				// value
				updateProgress();
			} else {
				// Show the ProgressIndicator
				refreshButton.setVisibility(View.GONE);
				indeterminateIndicator.setVisibility(View.GONE);
				determinateIndicator.setVisibility(View.VISIBLE);

				// Now make sure the ProgressIndicator is updated with the
				// current value
				updateProgress();
			}
		}
	}

	private void updateProgress() {
		// Float division gives the fraction: progress 30 with max 120 yields 0.25. The determinate
		// indicator is updated even when the indeterminate bar is the one showing.
		determinateIndicator.setProgress((float) progress / max);
	}

	/**
	 * Set whether this RefreshItem is in a refreshing state.
	 * 
	 * @param refreshing
	 *            boolean indicating if we are in a refreshing state
	 */
	public void setRefreshing(boolean refreshing) {
		if (refreshing != this.refreshing) {
			// Progress is reset to 0 both when entering and when leaving the refreshing state,
			// before the views are swapped.
			setProgress(0);
			this.refreshing = refreshing;
			updateVisibility();
		}
	}


	/**
	 * @return the maximum value for this RefreshItem.
	 */
	public synchronized int getMax() {
		return max;
	}

	/**
	 * Return the current {@link com.taldatec.weiget.refreshitem.IndicatorType} used by this RefreshItem.
	 */
	public IndicatorType getProgressIndicatorType() {
		return indicatorType;
	}


	@Override
	public void onClick(View v) { 
		if(refreshListener!=null){
			refreshListener.onRefresh(this);
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long click, so nothing else reacts to it.
		return true;
	}


	/**
	 * Set the maximum value that this RefreshItem can be set to.
	 * 
	 * @param value
	 *            the maximum value.
	 */
	public synchronized void setMax(int value) {
		if (value < 0) {
			value = 0; // Correct negative values
		}
		if (value != this.max) {
			this.max = value;
			// Lowering max below the current progress clamps progress as well: progress 80
			// followed by setMax(50) leaves progress at 50 and a fraction of 1.0.
			if (progress > max) {
				// Correct progress so its within the range
				progress = max;
			}

			updateProgress();
		}
	}

	/**
	 * Set the progress value for this RefreshItem.
	 * 
	 * @param value
	 *            the progress value to set. Value is 'clamped' to the min/max
	 *            range.
	 */
	public synchronized void setProgress(int value) {
		// Clamped to 0..max: with max 100, -5 becomes 0 and 150 becomes 100; a value equal to the
		// current one skips the redraw.
		if (value < 0) {
			value = 0;
		}
		if (value > max) {
			value = max;
		}
		if (value != this.progress) {
			this.progress = value;
			updateProgress();
		}
	}

	

	/**
	 * Set the Drawable to be used as the loading indicator for the
	 * {@link com.taldatec.weiget.refreshitem.IndicatorType#INDETERMINATE} state.
	 * 
	 * @param resId
	 *            resource id of the Drawable to use
	 */
	public void setProgressIndicatorIndeterminateStyle(int resId) {
		// Ignored unless the type is already INDETERMINATE; the drawable is not stored for a later
		// change of type.
		if (indicatorType == IndicatorType.INDETERMINATE) {
			indeterminateIndicator.setIndeterminateDrawable(getResources()
					.getDrawable(resId));
		}
	}

	/**
	 * Change the current {@link com.taldatec.weiget.refreshitem.IndicatorType} used by this RefreshItem.
	 */
	public void setProgressIndicatorType(IndicatorType type) {
		if (type != indicatorType) {
			indicatorType = type;

			// INDETERMINATE leaves the fill flag as it was, since the determinate view is hidden
			// in that mode.
			if (indicatorType == IndicatorType.PIE) {
				determinateIndicator.setFilled(true);
			} else if (indicatorType == IndicatorType.WHEEL) {
				determinateIndicator.setFilled(false);
			}

			// Re-running the visibility logic shows the new indicator at once if a refresh is in
			// progress.
			updateVisibility();
		}
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}
