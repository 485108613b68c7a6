/*
 * Takes a media-source result as a list of strings: a non-empty list goes to a ChooseVideoTask run
 * on the main thread, and an empty one is reported as failure code 3.
 */
package app.sandbox.api

class ChooseVideoCallback(val owner: ChooseVideoOwner) :
    MediaSourceConstants.Callback {

    override fun onSuccess(result: Any?) {
        val list = result as MutableList<String>
        if (list.isNotEmpty()) {
            ThreadUtils.runOnMain(ChooseVideoTask(this, list))
        } else {
            onFailed(3, "No valid result")
        }
    }

    /**
     * Code 3 forwards the given message, code 7 is reported as success, and any other code fails
     * with the method name.
     */
    override fun onFailed(code: Int, extraMsg: String) {
        if (code == 3) {
            owner.outer.failWithMessage(extraMsg)
        } else if (code == 7) {
            owner.outer.sendSuccess()
        } else {
            owner.outer.failWithMethod("chooseVideo")
        }

    }


}
