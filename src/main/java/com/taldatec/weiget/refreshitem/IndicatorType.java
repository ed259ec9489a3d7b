package com.taldatec.weiget.refreshitem;

/**
 * Enumeration of the types of progress indicators available for use with a RefreshItem.
 */
public enum IndicatorType {

    /**
     * Android {@link android.widget.ProgressBar} used to indicate the loading state.
     */
    INDETERMINATE,

    /**
     * ProgressIndicator which 'fills' in as the RefreshItem's progress increases,
     * with its centre cleared.
     */
    WHEEL,

    /**
     * ProgressIndicator which 'fills' in as the RefreshItem's progress increases,
     * with its centre filled.
     */
    PIE
}
