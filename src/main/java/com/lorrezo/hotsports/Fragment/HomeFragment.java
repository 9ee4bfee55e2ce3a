/*
 * Hosts the home screen's tabbed pager. When a connection is present, it binds a ViewPager to
 * HomeTabAdapter and links the TabLayout to it. Otherwise it shows a dialog that cannot be
 * cancelled, and pressing OK finishes the host activity.
 */
package com.lorrezo.hotsports.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrezo.hotsports.Adapter.TabAdapter.HomeTabAdapter;
import com.lorrezo.hotsports.R;
import com.lorrezo.hotsports.Support.Apis;
import com.lorrezo.hotsports.Support.NoInternet;

public class HomeFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeTabAdapter matchTabAdapter;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            mView = inflater.inflate(R.layout.fragment_home, container, false);

        if (NoInternet.checkConnection(getContext()))
        {
            subContentView();

        } else {

            // No views are bound on this path; the returned view stays empty behind the dialog.
            noInternetConnection(Apis.message1,Apis.message2);
        }

        return mView;
    }

    private void subContentView()
    {
        viewPager = mView.findViewById(R.id.viewPager);
        tabLayout = mView. findViewById(R.id.tabLayouts);
        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // to the activity's.
        matchTabAdapter = new HomeTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(matchTabAdapter);
        // Builds the tabs from the adapter's pages and keeps tab and page selection in step, so it
        // must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    //============================================= no internet connection ===================================
    private void noInternetConnection(String title, String message) {
        //building the alert dialog box
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        //pressing OK closes the activity
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the host activity, not just this fragment.
                getActivity().finish();

            }
        });
        builder.show();

    }
}
