// Stand-in for the blurred grid menu library, which no registry here serves: the background image
// under a grid of the items, each its icon over its title; a tap on item N calls onClickMenu(item, N).
package com.goka.blurredgridmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GridMenuFragment extends Fragment {

    public interface OnClickMenuListener {
        void onClickMenu(GridMenu gridMenu, int position);
    }

    private static final String BACKGROUND = "background";

    private List<GridMenu> mMenus;
    private OnClickMenuListener mListener;

    public static GridMenuFragment newInstance(int backgroundResId) {
        GridMenuFragment fragment = new GridMenuFragment();
        Bundle args = new Bundle();
        args.putInt(BACKGROUND, backgroundResId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setupMenu(List<GridMenu> menus) {
        mMenus = menus;
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ImageView background = new ImageView(getContext());
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setImageResource(getArguments().getInt(BACKGROUND));
        root.addView(background, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<GridMenu>(getContext(), 0, mMenus) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView != null ? (TextView) convertView : new TextView(getContext());
                GridMenu menu = getItem(position);
                item.setText(menu.title);
                item.setGravity(Gravity.CENTER);
                item.setCompoundDrawablesWithIntrinsicBounds(0, menu.icon, 0, 0);
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onClickMenu(mMenus.get(position), position);
            }
        });
        root.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

}
