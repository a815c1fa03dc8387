/*
 * Supplies the pages of a tabbed pager, one page per entry in titleList. Pages 0 and 1 are fixed
 * article lists with no column, and each later page shows the column at position minus 2 in the
 * column data. upData swaps both inputs but does not notify the pager, so the caller must call
 * notifyDataSetChanged afterwards. Because getItemPosition returns POSITION_NONE, that call
 * rebuilds every page from the new data.
 */
package com.zenrilin.mall.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrilin.mall.fragment.FindArticleListFragment;
import com.zenrilin.mall.pojosql.MainFindUserColumnBean;

import java.util.List;

public class FindFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titleList;
    private MainFindUserColumnBean.DataBean findDataBean;

    public FindFragmentPagerAdapter(FragmentManager fm, List<String> titleList, MainFindUserColumnBean.DataBean findDataBean) {
        super(fm);
        this.titleList = titleList;
        this.findDataBean = findDataBean;
    }

    public void upData(List<String> titleList, MainFindUserColumnBean.DataBean findDataBean) {
        this.titleList = titleList;
        this.findDataBean = findDataBean;
    }

    @SuppressLint("LongLogTag")
    @Override
    public Fragment getItem(int position) {
        // The two fixed pages have no backing column, so they keep -1 as their column id.
        int columnId = -1;
        FindArticleListFragment fragment;
        if (position == 0) {
            fragment = new FindArticleListFragment(position, columnId, null, 1);
        } else if (position == 1) {
            fragment = new FindArticleListFragment(position, columnId, null, 3);
        } else {
            // Example: position 4 reads columns index 2. Pages from 2 up need a non-null
            // findDataBean, and titleList may hold at most two more titles than there are columns,
            // or this lookup goes out of range.
            columnId = findDataBean.getColumns().get(position - 2).getId();
            fragment = new FindArticleListFragment(position, columnId, findDataBean, 2);
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come straight from titleList, so its order must match the page order that
        // getItem uses.
        return titleList.get(position);
    }
}
