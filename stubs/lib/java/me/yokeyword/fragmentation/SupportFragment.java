// A small working replacement of the Fragmentation library's SupportFragment, written for this
// project: the support-library fragment the SupportActivity shows and hides.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
