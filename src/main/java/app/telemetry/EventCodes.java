/*
 * Defines the fixed string codes written into the event and source fields of telemetry lines:
 * event codes on the outer class and source codes on the nested SourceCodes class. The values are
 * opaque and are compared by exact string equality, so editing a value changes what is written. It
 * also changes what LogShipper recognises when it reads its own lines back.
 */
package app.telemetry;

/**
 * Opaque on-wire codes for events and their emitting sources.
 */
public final class EventCodes {

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private EventCodes() {}

    public static final String eventEecbv = "eecbv";
    public static final String eventXmk3p = "xmk3p";
    public static final String eventKg4kz = "kg4kz";
    public static final String eventIp625 = "ip625";
    public static final String event9y9cg = "9y9cg";
    public static final String eventH9fhk = "h9fhk";
    public static final String event44put = "44put";
    public static final String event04vsl = "04vsl";
    /**
     * LogShipper first filters lines by a substring containing this code and then compares the
     * parsed event field to it, so a label line must carry exactly this value.
     */
    public static final String labelEvent = "0fsfm"; // LogShipper.eventMarker depends on this value
    public static final String event6pr7e = "6pr7e";
    public static final String event6din7 = "6din7";
    public static final String event0mzn6 = "0mzn6";
    public static final String errorEvent = "516f1"; // the event reported by ErrorReporter.reportError
    public static final String eventSgxv1 = "sgxv1";
    public static final String event0lrog = "0lrog";
    public static final String eventI4ude = "i4ude";
    /**
     * clientErrorEvent through statsEvent are the nine codes LogShipper queues for its
     * EventLogger, each for one target change or delivery outcome: client error, disabled,
     * repeated per-event failures, target set, recovery time, rejection, retry, first success and
     * periodic stats.
     */
    public static final String clientErrorEvent = "ixdh5";
    public static final String disabledEvent = "g2ogn";
    public static final String repeatedFailureEvent = "wnooq";
    public static final String targetSetEvent = "n0145";
    public static final String failedForMsEvent = "635i0";
    public static final String rejectedEvent = "etxje";
    public static final String retryEvent = "17aiw";
    public static final String firstSuccessEvent = "4pm6s";
    public static final String statsEvent = "fnp6l";
    public static final String eventJlv5j = "jlv5j";
    public static final String eventEmpu6 = "empu6";
    public static final String event3r0t5 = "3r0t5";
    public static final String eventFjchi = "fjchi";
    public static final String tickEvent = "dykn4"; // the event emitted by TickTimer

    /** On-wire codes for the {@code source} field of emitted events. */
    public static final class SourceCodes {

        private SourceCodes() {}

        /**
         * LogShipper treats a line as a character label only when its source equals sourceName and
         * its event equals labelEvent together; either code alone is not enough.
         */
        public static final String sourceWii03 = "wii03";
        public static final String source5x54d = "5x54d";
        public static final String sourceHwdsj = "hwdsj";
        public static final String source6ilyr = "6ilyr";
        public static final String sourceR7w0p = "r7w0p";
        public static final String source17q3f = "17q3f";
        public static final String tickScope = "fji2d"; // the source used by TickTimer
        public static final String source9jpgv = "9jpgv";
        public static final String sourceNfzvn = "nfzvn";
        public static final String source9o81t = "9o81t";
        public static final String sourceJb6w8 = "jb6w8";
        public static final String source49qiv = "49qiv";
        public static final String sourceName = "nnm1i"; // LogShipper.sourceTag
        public static final String sourceUxz0l = "uxz0l";
        public static final String source51evf = "51evf";
        public static final String sourceNh7kx = "nh7kx";
        public static final String source6tuze = "6tuze";
        public static final String source470w7 = "470w7";
    }
}
