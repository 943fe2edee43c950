// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.context;

public class EBContext {

    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String customID;
    private String charset;

    // the context of the current thread
    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getCustomID() { return customID; }
    public void setCustomID(String customID) { this.customID = customID; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
}
