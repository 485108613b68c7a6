package app.sandbox.api;

/** A mini-app or game that a module opened: the schema it was opened with and the open's params. */
public class AppHandle {
    private String schema;
    private ParamMap params;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public ParamMap getParams() {
        return params;
    }

    public void setParams(ParamMap params) {
        this.params = params;
    }
}
