// Stand-in for the Lynx engine (a host that is not rebuilt): the layout node of a <text>.
package com.lynx.tasm.behavior.shadow.text;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class TextShadowNode extends ShadowNode {
}
