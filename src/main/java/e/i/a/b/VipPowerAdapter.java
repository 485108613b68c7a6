package e.i.a.b;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.hh.wallpaper.c.R;

/** The powers a VIP has, for a grid. */
public class VipPowerAdapter extends ArrayAdapter<String> {
    public VipPowerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.vip_powers));
    }
}
