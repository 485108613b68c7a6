/*
 * Base for asynchronous handlers that work with a list of files. It includes a builder that holds
 * a JSON array and puts it into an ApiContext under the key "fileList".
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import app.api.info.ApiInfoEntity;

public abstract class FileListApiBase extends AsyncApiHandler {
    public FileListApiBase(@NotNull AdHost appContext, @NotNull ApiInfoEntity apiInfo) {
        super(appContext, apiInfo);
    }

    public static final class FileListParams {
        @NotNull
        public JSONArray fileList;

        @NotNull
        public static FileListParams create() {
            return new FileListParams();
        }

        @NotNull
        public FileListParams setFileList(@NotNull JSONArray fileList) {
            this.fileList = fileList;
            return this;
        }

        @NotNull
        public ApiContext toData() {
            // Call setFileList before toData, since create leaves the field unset.
            ApiContext context = new ApiContext();
            context.put("fileList", fileList);
            return context;
        }
    }
}
