// Stand-in for the Lynx engine (a host that is not rebuilt): a drawable that a text shows inline.
package com.lynx.tasm.behavior.ui.text;

import android.graphics.drawable.Drawable;

public abstract class a_2 extends Drawable {
}
