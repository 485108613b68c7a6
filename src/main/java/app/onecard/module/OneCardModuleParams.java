/*
 * A mutable holder filled by setters and read back by getters, with no checks, so each getter
 * returns what was last set; groupId, cardId and verifyUrl start empty and pubStage starts as
 * "current", while the other fields stay null or false until set.
 */
package app.onecard.module;

import android.app.Activity;

import app.lynx.bridge.Bridge;
import app.sandbox.api.CardEventBridge;
import app.sandbox.api.CardStateTracker;
import app.util.SceneInfo;

/** What a card's module (OneCardModule) is made with: the card, its host and how it was loaded. */
public class OneCardModuleParams {
    /**
     * Empty rather than null until set, though a setter may still store null here.
     */
    private String groupId = "";
    private String cardId = "";
    private String label;
    private SceneInfo cardInfo;
    /**
     * Holds the Activity strongly for as long as this object is reachable.
     */
    private Activity activity;
    private Bridge hostCallback;
    private String verifyUrl = "";
    private boolean preload;
    /**
     * Defaults to "current"; setPubStage(null) replaces the default with null.
     */
    private String pubStage = "current";
    private CardStateTracker stateTracker;
    /**
     * Null until setSession runs; hostCallback is a separate handle, and nothing here links the
     * two.
     */
    private CardEventBridge session;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public SceneInfo getCardInfo() { return cardInfo; }
    public void setCardInfo(SceneInfo cardInfo) { this.cardInfo = cardInfo; }
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public Bridge getHostCallback() { return hostCallback; }
    public void setHostCallback(Bridge hostCallback) { this.hostCallback = hostCallback; }
    public String getVerifyUrl() { return verifyUrl; }
    public void setVerifyUrl(String verifyUrl) { this.verifyUrl = verifyUrl; }
    public boolean isPreload() { return preload; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public String getPubStage() { return pubStage; }
    public void setPubStage(String pubStage) { this.pubStage = pubStage; }
    public CardStateTracker getStateTracker() { return stateTracker; }
    public void setStateTracker(CardStateTracker stateTracker) { this.stateTracker = stateTracker; }

    /** The card's session with its host (the opener's CardEventBridge), if the host listens. */
    public CardEventBridge getSession() { return session; }
    public void setSession(CardEventBridge session) { this.session = session; }
}
