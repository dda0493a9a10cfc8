/*
 * Applies recommend page load results on the main thread. Code 55 fills eleven book lists from
 * cache, builds the banners and shuffles the display orders. It then fills the header, the two
 * thumbnail lists, the tag row and the title row, and posts delayTask. Codes 0 and -1 show a toast
 * and the error view. After any code, the progress dialog closes and the book city fragment's
 * loaded flag is set.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.BookMeta;
import com.lorribex.mr.model.Label;
import com.lorribex.mr.adapter.ThumbAdapter;
import com.lorribex.mr.network.RecommendTask;
import com.lorribex.mr.mainfragment.V2BookCityFragment;

import org.json.JSONException;

final class RecommendFragmentHandler extends Handler {
    final RecommendFragment fragment;

    RecommendFragmentHandler(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            fragment.dialogFactory
                    .showToast(fragment.getString(R.string.server_maintenance));
            fragment.loadingView.showError();
            break;

        case 55:
            try {
                // A JSONException from this block jumps to the catch below, which shows the error
                // view. The remaining steps of this case are skipped.
                RecommendTask.fillFromCache(
                        fragment.getActivity(), fragment.recommendBooks,
                        fragment.bannerBooks, fragment.originalBooks,
                        fragment.publishedBooks, fragment.maleBooks,
                        fragment.femaleBooks, fragment.sideBooks,
                        fragment.hotBooks, fragment.extraBooks,
                        fragment.pendingBooks, fragment.featuredBooks);
                RecommendFragment.showBanners(fragment);
                // The orders are shuffled before the loops below read recommendOrder and hotOrder
                // to choose which item fills each slot.
                RecommendFragment.shuffleRecommendOrder(fragment);
                RecommendFragment.shuffleHotOrder(fragment);
                RecommendFragment.shuffleSideOrder(fragment);
                // The header uses the first extra book only when the list is non-empty. Otherwise
                // the header views keep their current contents.
                if(fragment.extraBooks.size()!= 0){
                    fragment.headerTitle.setText(((BookMeta) fragment.extraBooks.get(0)).getName());
                    fragment.headerSubtitle.setText(((BookMeta) fragment.extraBooks.get(0)).getAuthor());
                    RecommendFragment.loadAvatarImage(fragment,fragment.avatarView,((BookMeta) fragment.extraBooks.get(0)).getCover());
                }  
                fragment.rankListA.setAdapter(new ThumbAdapter(
                        fragment.pendingBooks, fragment.getActivity()));
                fragment.rankListA
                        .setOnItemClickListener(new RecommendItemClickListener(
                                fragment));
                // The featured block has the same guard. It puts the first featured book's author
                // into the title view and its tagline into the author view.
                if(fragment.featuredBooks.size()!=0){
                fragment.featuredTitle
                        .setText(((BookDetail) fragment.featuredBooks.get(0)).getAuthor());
                fragment.featuredAuthor.setText(((BookDetail) fragment.featuredBooks
                        .get(0)).getTagline());
                RecommendFragment.loadCoverImage(fragment,fragment.featuredCover,((BookDetail) fragment.featuredBooks
                        .get(0)).getImageUrl());
                }
                fragment.rankListB
                        .setAdapter(new ThumbAdapter(
                                fragment.featuredBooks, fragment
                                        .getActivity()));
                fragment.rankListB
                        .setOnItemClickListener(new RecommendSecondItemClickListener(
                                fragment));
                // Fills at most eight tags, indices 0 to 7. recommendOrder maps slot i to a
                // recommendBooks index. It needs an entry for every slot filled, and each value must
                // be below recommendBooks.size().
                for (int i = 0; i < fragment.recommendBooks.size() && i <= 7; i++) {
                    int x = (Integer) fragment.recommendOrder.get(i);
                    ((TextView) fragment.tagViews.get(i)).setText(
                            ((Label) fragment.recommendBooks.get(x))
                                    .getName());
                    ((TextView) fragment.tagViews.get(i)).setTag(
                            ((Label) fragment.recommendBooks.get(x))
                                    .getCode());
                    ((TextView) fragment.tagViews.get(i)).startAnimation(
                            fragment.fadeAnimation);
                }

                // Fills at most four titles, at indices 0 to 3. hotOrder needs an entry for each
                // slot filled, with values below hotBooks.size(), and each hot item must be a
                // CharSequence. For example, six hot items fill slots 0 to 3, while two fill only
                // 0 and 1.
                for (int i = 0; i < fragment.hotBooks.size() && i <= 3; i++) {
                    int x = (Integer) fragment.hotOrder.get(i);
                    ((TextView) fragment.recommendTitles.get(i)).setText(
                            (CharSequence) fragment.hotBooks.get(x));
                }
                // delayTask is posted only when this case completes without a JSONException.
                fragment.delayHandler.post(fragment.delayTask); 
            } catch (JSONException exception) {
                exception.printStackTrace();
                fragment.dialogFactory
                        .showToast(fragment.getString(R.string.loading_failed));
                fragment.loadingView.showError();
            }
            break;
        // The task reports a failure. Unlike code 0, this shows the loading-failed text.
        case -1:
            fragment.dialogFactory
                    .showToast(fragment.getString(R.string.loading_failed));
            fragment.loadingView.showError();
            break;
        }
        fragment.progressDialog.dismiss();
        // The flag is set after every message, so it is set whether the load succeeded or failed.
        V2BookCityFragment.loaded = true;
        super.handleMessage(message);
    }
}
