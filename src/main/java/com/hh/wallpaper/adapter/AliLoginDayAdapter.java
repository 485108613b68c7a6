/*
 * Renders a row of daily reward cells with one highlighted position, selectedPosition. convert
 * marks that cell and its texts selected and gives it a fixed title, while every other cell is
 * titled with its 1-based day number. Position 0 shows tv_tip and the rest show tv_tip2. The gift
 * image shows only when position 0 is both the bound cell and the selection. A change to
 * selectedPosition appears only after items are rebound.
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.c.R;

public class AliLoginDayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int selectedPosition = 0;

    protected AliLoginDayAdapter() {
        super(0, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.getView(R.id.ll_content).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.tv_price).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.tv_unit).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.tv_tip).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.tv_tip2).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.setVisible(R.id.tv_tip,helper.getLayoutPosition()==0 );
        helper.setVisible(R.id.tv_tip2,helper.getLayoutPosition()!=0 );
        helper.setVisible(R.id.img_gift,selectedPosition == helper.getLayoutPosition()&&selectedPosition==0 );
        helper.setText(R.id.tv_price,item);
        // For example, an unselected cell at layout position 2 gets the day title built from 2 + 1
        // = 3.
        helper.setText(R.id.tv_title,selectedPosition==helper.getLayoutPosition()?"今日可领":"第"+(helper.getLayoutPosition()+1)+"天");
    }
}
