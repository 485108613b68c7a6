/* Stand-in for the OPPO build of the open ad SDK (an ad service, not rebuilt): a rewarded video loads, plays, rewards and closes at once; no network, no view. */
package com.bykv.vk.openvk;

public class TTVfConfig {
}
