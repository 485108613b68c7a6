// Stand-in for the Lynx engine (a host that is not rebuilt): the node of an image inside a text;
// l() gives the drawable the text shows.
package com.lynx.tasm.behavior.shadow.text;

import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.text.a_2;

import java.io.IOException;

public abstract class AbsInlineImageShadowNode extends ShadowNode {
    public abstract a_2 l();

    public abstract void setMode(String mode);

    public abstract void setSource(String source) throws IOException;
}
