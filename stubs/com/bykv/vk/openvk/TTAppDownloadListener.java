/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): its download listener is the open SDK's. */
package com.bykv.vk.openvk;

public interface TTAppDownloadListener extends com.bytedance.sdk.openadsdk.TTAppDownloadListener {
}
