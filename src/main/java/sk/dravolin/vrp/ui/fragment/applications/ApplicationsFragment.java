package sk.dravolin.vrp.ui.fragment.applications;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;

/**
 * The forms that can be made before logging in: a new cash register (sent to the server), its cancellation, a lost certificate.
 */
public final class ApplicationsFragment extends BasePermissionFragment {

    private void openApplication(ApplicationTitle application) {
        ActivityNavigator navigator = getActivityCallback();
        if (navigator == null) {
            return;
        }
        if (application == ApplicationTitle.NEW) {
            navigator.showFragment(ApplicationNewFragment.Factory.createInstance(), "CFragmentApplicationNew", null, true, true);
        } else {
            Fragment fragment = ApplicationDetailFragment.newInstance(application);
            navigator.showFragment(fragment, "CFragmentApplicationDetail", null, true, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_applications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout content = view.findViewById(ViewIds.linearLayoutContent);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (final ApplicationTitle application : ApplicationTitle.values()) {
            AppCompatTextView item = new AppCompatTextView(getContext());
            item.setText(application.getTitleResId());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (AppUtils.isClickAllowed()) {
                        openApplication(application);
                    }
                }
            });
            content.addView(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.setHomeIcon(R.drawable.menu_back);
            navigator.setTitle("");
        }
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            requireActivity().finish();
        }
    }
}
