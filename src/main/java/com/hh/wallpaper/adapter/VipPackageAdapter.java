/*
 * Lists VIP packages with the shared quick adapter and marks one of them as chosen through the
 * item view's selected state, which the layout can style.
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.VipPackageInfo;
import com.hh.wallpaper.c.R;

import java.util.ArrayList;

/** The VIP packages, one of them selected. */
public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo, BaseViewHolder> {
    public int selectIndex = 0;

    public VipPackageAdapter(ArrayList<VipPackageInfo> packages) {
        super(R.layout.item_vip_package, packages);
    }

    /**
     * Redraws every row because both the old and the new selected rows change; going from 0 to 2
     * unselects row 0 and selects row 2.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, VipPackageInfo item) {
        // Compares the row's layout position, so selectIndex counts rows from 0, and a value out
        // of range selects none.
        helper.itemView.setSelected(helper.getLayoutPosition() == selectIndex);
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_price, item.getPrice());
    }
}
