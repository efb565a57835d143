package com.quavazo.checkpaytreasure.base;

import android.support.v4.app.Fragment;

/**
 * Base of the statistics pages.
 */
public class BaseFragment extends Fragment {
}
