/*
 * Receives results in four forms: a model, a detail for a request id (possibly null), a bare
 * request id, or text.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.result.ResultDetail;

public interface ResultCallback2 {
    void onModelResult(@NonNull final ResultModel resultModel);

    void onDetailResult(final int request_id, @Nullable final ResultDetail detail);

    void onIndexResult(final int request_id);

    void onTextResult(@NonNull final String result_text);
}
