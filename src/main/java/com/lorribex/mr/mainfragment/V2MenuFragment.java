/*
 * Implements the side menu of tab rows, each with a text label, and reports the chosen tab to the
 * host activity. onCreateView inflates the layout, looks up every row and label, and colors the
 * labels to match the static V2MainActivity.currentTab. onActivityCreated then makes this fragment
 * the click listener of every row, and onClick routes each click by view id. A tab click recolors
 * the labels so only the chosen one uses the focused color, then passes an index to
 * V2MainActivity.openTab. The magazine row only shows a toast and the exchange-ad row opens an ad
 * view, so neither changes the tab.
 */
package com.lorribex.mr.mainfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.teltetra.util.ToastDialog;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

/**
 * Acts as the single click listener for all rows, so onClick must handle every id registered in
 * onActivityCreated; an unhandled id leaves tabIndex at -1 and does nothing.
 */
public class V2MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Clickable row containers. They are assigned in onCreateView and only given listeners in
     * onActivityCreated, so they are null until the view exists.
     */
    private LinearLayout tabHome;
    private LinearLayout tabCategory;
    private LinearLayout tabMagazine;
    private LinearLayout tabRank;
    private LinearLayout tabSubscribe;
    private LinearLayout tabFavorite;
    private LinearLayout tabHistory;
    private LinearLayout tabMine;
    /**
     * The reading row has no matching label field, so neither selectTab nor onClick ever recolors
     * anything for it.
     */
    private LinearLayout tabReading;
    /**
     * Not a tab: a click on this row opens the exchange ad view and never calls openTab.
     */
    private LinearLayout exchangeAd;

    /**
     * Labels whose text color marks the selected tab. Each recoloring block sets all nine labels,
     * including labelShelf, so no earlier highlight is left behind.
     */
    private TextView  labelHome;
    private TextView  labelCategory;
    private TextView  labelMagazine;
    private TextView  labelRank;
    private TextView  labelSubscribe;
    private TextView  labelFavorite;
    private TextView  labelHistory;
    private TextView  labelMine;

    /**
     * The shelf row and label work like the other tabs. Each recoloring block sets labelShelf
     * last.
     */
    private LinearLayout tabShelf;
    private TextView     labelShelf;

    /**
     * Highlights one label from a numeric index without notifying the activity. Each case sets all
     * nine colors, looked up through getResources() each time, so the fragment must be attached.
     * Example: selectTab(3) gives labelRank tab_focused_color and the other eight labels
     * tab_normal_color. Any index other than 0 to 7, including -1, matches no case, so the colors
     * are left as they were.
     */
    public final void selectTab(int tabIndex){
        switch (tabIndex) {
            // Index 0 focuses the home label.
            case 0:
                labelHome.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 1 focuses the category label.
            case 1:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 2 focuses the magazine label.
            case 2:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 3 focuses the rank label.
            case 3:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 4 focuses the subscribe label.
            case 4:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 5 focuses the favorite label.
            case 5:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;
            // Index 6 focuses labelMine.
            case 6:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                break;

            // Index 7 focuses labelShelf.
            case 7:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_focused_color));
               break;
        }
    }

    /**
     * Runs after onCreateView, so every row field is already set here. A null row would throw on
     * setOnClickListener, so the layout must contain every id looked up there.
     */
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        // The superclass call comes first so the fragment's attachment is complete before any
        // listener can fire.
        super.onActivityCreated(paramBundle);
        this.tabHome.setOnClickListener(this);
        this.tabCategory.setOnClickListener(this);
        this.tabMagazine.setOnClickListener(this);
        this.tabRank.setOnClickListener(this);
        this.tabSubscribe.setOnClickListener(this);
        this.tabFavorite.setOnClickListener(this);
        this.tabHistory.setOnClickListener(this);
        this.tabMine.setOnClickListener(this);
        // The reading row gets a listener even though it has no label, because onClick still maps
        // it to a tab index.
        this.tabReading.setOnClickListener(this);
        // The exchange-ad row shares this listener and is handled by its own case in onClick.
        this.exchangeAd.setOnClickListener(this);
        this.tabShelf.setOnClickListener(this);
    }

    /**
     * Changes the label colors inline, in the same way as selectTab. Only when a case sets
     * tabIndex does it tell the activity which tab to open.
     */
    @Override
    public void onClick(View view) {
        // -1 means "no tab change". It stays -1 for the exchange ad, the magazine row and any
        // unlisted id, which skips the openTab call below.
        int tabIndex = -1;
        switch (view.getId()){
            // Builds a new data service and view manager on each click and keeps neither in a
            // field. The arguments to addView are passed as they stand: a numeric kind, a null and
            // an empty Drawable array.
            case R.id.exchange_ad:
                ExchangeDataService exchangeDataService = new ExchangeDataService();
                ExchangeViewManager mExchangeViewManager = new ExchangeViewManager(getActivity(), exchangeDataService);
                mExchangeViewManager.addView(7, null, new Drawable[0]);
                break;
            // Home: focuses labelHome, unfocuses the rest and asks the activity for tab 0.
            case R.id.tab_home:
                labelHome.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 0;
            break;
            // Category: focuses labelCategory and requests tab 1.
            case R.id.tab_catagory:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 1;
                break;
            // Magazine only shows a toast. tabIndex stays -1, so the label colors and the open tab
            // stay unchanged.
            case R.id.tab_magazine:
                new ToastDialog(getActivity()).showToast("杂志专区全线升级中，敬请期待!");

                break;
            // Rank: focuses labelRank and requests tab 3.
            case R.id.tab_rank:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 3;
                break;

            // Subscribe: focuses labelSubscribe and requests tab 4.
            case R.id.tab_subscribe:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 4;
                break;
            // Shelf: focuses labelShelf and sends index 6 to openTab.
            case R.id.tab_shelf:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_focused_color));
                tabIndex = 6;
                break;
            // Favorite: focuses labelFavorite and requests tab 5.
            case R.id.tab_favorite:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 5;
                break;
            // History: focuses labelHistory and sends index 9 to openTab.
            case R.id.tab_history:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));

                tabIndex = 9;
                break;
            // Mine: focuses labelMine and sends index 8 to openTab.
            case R.id.tab_mine:
                labelHome.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelCategory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMagazine.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelRank.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelSubscribe.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelFavorite.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelHistory.setTextColor(getResources().getColor(R.color.tab_normal_color));
                labelMine.setTextColor(getResources().getColor(R.color.tab_focused_color));
                labelShelf.setTextColor(getResources().getColor(R.color.tab_normal_color));
                tabIndex = 8;
                break;
            // Reading changes no colors, so whichever label was focused stays focused while tab 7
            // is requested.
            case R.id.tab_reading:
                tabIndex = 7;
                break;

        }

        // Forwards only real tab selections. The cast requires the host activity to be
        // V2MainActivity, and any other host throws ClassCastException here.
        if(tabIndex!=-1){
            ((V2MainActivity)getActivity()).openTab(tabIndex);
        }



    }

    /**
     * Inflates the menu, caches every row and label, and applies the current highlight before the
     * view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The layout is inflated with a null parent, so the root's XML layout parameters are not
        // resolved against a container.
        View view = mInflater.inflate(R.layout.v2_page_menu, null);
        // findViewById results are cast straight to LinearLayout. A missing id gives null, which
        // fails later in onActivityCreated rather than here.
        tabHome = ((LinearLayout) view.findViewById(R.id.tab_home));
        this.tabReading = ((LinearLayout) view.findViewById(R.id.tab_reading));
        this.tabCategory = ((LinearLayout) view.findViewById(R.id.tab_catagory));
        this.tabMagazine = ((LinearLayout) view.findViewById(R.id.tab_magazine));
        this.tabRank = ((LinearLayout) view.findViewById(R.id.tab_rank));
        this.tabSubscribe = ((LinearLayout) view.findViewById(R.id.tab_subscribe));
        this.tabFavorite = ((LinearLayout) view.findViewById(R.id.tab_favorite));
        this.tabHistory = ((LinearLayout) view.findViewById(R.id.tab_history));
        this.tabMine = ((LinearLayout) view.findViewById(R.id.tab_mine));
        this.tabShelf = ((LinearLayout) view.findViewById(R.id.tab_shelf));
        this.exchangeAd = ((LinearLayout) view.findViewById(R.id.exchange_ad));

        // The labels must all be found before selectTab below runs, because every case
        // dereferences all nine of them.
        this.labelHome = (TextView)view.findViewById(R.id.label_home);
        this.labelCategory =(TextView)view.findViewById(R.id.label_catagory);
        this.labelMagazine = (TextView)view.findViewById(R.id.label_magazine);
        this.labelRank =  (TextView)view.findViewById(R.id.label_rank);
        this.labelSubscribe = (TextView)view.findViewById(R.id.label_subscribe);
        this.labelFavorite  =  (TextView)view.findViewById(R.id.label_favorite);
        this.labelShelf =  (TextView)view.findViewById(R.id.label_shelf);
        this.labelHistory = (TextView)view.findViewById(R.id.label_history);
        this.labelMine = (TextView)view.findViewById(R.id.label_mine);

        // Reads the activity's static currentTab so a newly created menu shows the tab already
        // open. Example: currentTab 1 focuses labelCategory.
        this.selectTab(V2MainActivity.currentTab);

        return view;
    }
}
