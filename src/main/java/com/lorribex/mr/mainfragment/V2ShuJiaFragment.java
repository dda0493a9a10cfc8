/*
 * Provides the bookshelf page: a ViewPager of four shelf fragments, with four text tabs above it.
 * onCreateView measures the screen, builds the page list that ShuJiaAdapter reads, and enables the
 * host's sliding menu. onActivityCreated then adds the tab listeners and may jump to the local
 * page when the static startTab is 1. Tab clicks move the pager, and page swipes go to
 * ShuJiaPageChangeListener. When this fragment is removed, onDestroyView also removes the page
 * fragments.
 */
package com.lorribex.mr.mainfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.shujiafragment.V2LocalShuJiaFragment;
import com.lorribex.mr.shujiafragment.V2TuShuShuJiaFragment;
import com.teltetra.util.DimenUtil;

import java.util.ArrayList;

public class V2ShuJiaFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and is set outside this class. Only the value 1
     * has an effect: the pager opens on page 2.
     */
    public static int startTab = -1;
    private Button backButton;
    private TextView tabIndicator;
    /**
     * Quarter of the screen width. Example: 1080 px wide gives 270.
     */
    int  tabWidth;
    /**
     * Holds the page fragments in pager order: shelf type 1, type 2, the local shelf, then type 3.
     * The adapter reads it directly.
     */
    ArrayList fragments;
    ViewPager viewPager;
    TextView tabFirst;
    TextView tabSecond;
    TextView tabThird;
    TextView tabFourth;
    ImageView helpIcon;
    SettingsStore preferences;
    int currentPage = 0;
    private int  screenWidth;
    private  int screenHeight;

    /**
     * Runs after onCreateView, so the tabs, help icon and pager already exist. setCurrentItem(2)
     * needs the adapter set in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle paramBundle)
    {
        this.tabFirst.setOnClickListener(this);
        this.tabSecond.setOnClickListener(this);
        this.tabThird.setOnClickListener(this);
        this.tabFourth.setOnClickListener(this);
        // The help icon gets its own listener instead of this one, because onClick handles only
        // tabs and the back button.
        this.helpIcon.setOnClickListener(new HideHelpClickListener(this));
        if (startTab == 1) {
            this.viewPager.setCurrentItem(2);

        }

        super.onActivityCreated(paramBundle);
    }

    @Override
    public void onClick(View view) {
        // Maps tab ids 1 to 4 onto pages 0 to 3. Example: tab3 shows page 2, the local shelf.
        switch (view.getId()){
            case R.id.shujia_back_btn:
                ((V2MainActivity) getActivity()).closeMenu();
                break;
            case R.id.tab1:
                this.viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                this.viewPager.setCurrentItem(1);
                break;
            case R.id.tab3:

                this.viewPager.setCurrentItem(2);
                break;
            case R.id.tab4:

                this.viewPager.setCurrentItem(3);
                break;
        }

    }

    /**
     * Reads the screen size first, because the tab width and the menu offset below depend on it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取屏幕宽高
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
       this.screenHeight = localDisplayMetrics.heightPixels;
       this.screenWidth = localDisplayMetrics.widthPixels;
       final View view = inflater.inflate(R.layout.page_shujia, null);

        this.helpIcon = ((ImageView) view.findViewById(R.id.shujia_help_icon));
        this.backButton = ((Button) view.findViewById(R.id.shujia_back_btn));
       this.backButton.setOnClickListener(this);
       this.tabFirst = ((TextView) view.findViewById(R.id.tab1));
       // Only the first tab is colored here, matching page 0, which the pager shows by default.
       this.tabFirst.setTextColor(getResources().getColor(R.color.tab_indicator_bg_color));
       this.tabSecond = ((TextView) view.findViewById(R.id.tab2));
       this.tabFourth = ((TextView) view.findViewById(R.id.tab4));
       this.tabThird = ((TextView) view.findViewById(R.id.tab3));

       this.viewPager = ((ViewPager) view.findViewById(R.id.shujia_page));
       this.viewPager.setPageMargin(2);
       // A limit of 4 is at least count minus one, so none of the four pages is destroyed while
       // the user swipes between them.
       this.viewPager.setOffscreenPageLimit(4);
       this.viewPager.setPageMarginDrawable(R.drawable.v2_ads_bg);
       this.preferences = new SettingsStore(this.getActivity());

       // tab 指示器
       tabIndicator = new TextView(getActivity());
       tabIndicator.setBackgroundResource(R.color.tab_indicator_bg_color);
       tabIndicator.setGravity(Gravity.CENTER);
       // 每个tab index 的宽度
       tabWidth = this.screenWidth/4;
       // 设置布局参数垂直居中
       RelativeLayout.LayoutParams tabContainerParams = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
       tabContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


       this.fragments = new ArrayList();
       V2TuShuShuJiaFragment tutuFragment = V2TuShuShuJiaFragment.newInstance(1);
       V2TuShuShuJiaFragment twoFragment = V2TuShuShuJiaFragment.newInstance(2);
       V2TuShuShuJiaFragment fourFragment = V2TuShuShuJiaFragment.newInstance(3);
       V2LocalShuJiaFragment localFragment = V2LocalShuJiaFragment.newInstance();


       // The local shelf goes in at index 2, which is why startTab 1 and tab3 both select page 2.
       this.fragments.add(tutuFragment);
       this.fragments.add(twoFragment);
       this.fragments.add(localFragment);
       this.fragments.add(fourFragment);
       // The list is filled before setAdapter, so getCount and getItem see all four pages from the
       // first layout.
       this.viewPager.setAdapter(new V2ShuJiaFragment.ShuJiaAdapter(this, this.getActivity().getSupportFragmentManager()));
        this.viewPager.setOnPageChangeListener(new ShuJiaPageChangeListener(this));

       // 设置菜单滑出偏出的目标适应分辨率
       int offSetReal2 = DimenUtil.dipToPx(this.getActivity(), 45.0F);
          // 启用滑出菜单
        ((V2MainActivity) this.getActivity()).setMenuEnabled(true);
        ((V2MainActivity) this.getActivity()).setMenuOffset(44 + offSetReal2, this.screenHeight);

        // The help icon is shown unless the stored flag is true. With no stored value the default
        // is false, so the icon appears.
        if (!preferences.getBoolean( "shujia_help_is_show", false)) {
            this.helpIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The pages sit in the activity's fragment manager (support-v4 r7 has no child manager), so
     * when this page is replaced they leave with it; a new shelf page builds new ones.
     */
    @Override
    public void onDestroyView() {
        // Only when this fragment is being removed, not merely losing its view, are the pages
        // taken out. Pages not added are skipped, because removing them is not needed.
        if (isRemoving()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (Object page : fragments)
                if (((Fragment) page).isAdded())
                    transaction.remove((Fragment) page);
            transaction.commit();
        }
        super.onDestroyView();
    }

    /**
     * Has no page list of its own and always delegates to the owning fragment's list, so changes
     * to that list change what the pager shows.
     */
    public static class ShuJiaAdapter extends FragmentStatePagerAdapter {
        final V2ShuJiaFragment owner;

        public ShuJiaAdapter(V2ShuJiaFragment shuJiaFragment, FragmentManager fm) {
            super(fm);
            this.owner = shuJiaFragment;
        }

        public int getCount() {
            return this.owner.fragments.size();
        }

        public Fragment getItem(int paramInt) {
            return (Fragment)this.owner.fragments.get(paramInt);
        }
    }
}
