/*
 * Stores a charge result as a channel string, a credential object and a metadata object, with
 * plain getters and setters and no checks. A new instance has all three as null, so reading
 * credential.getWx().getTimeStamp() needs both levels to have been set first.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Ping++ charge (setMyassets).
 */
public class PayEntity {

    private String channel;
    private CredentialBean credential;
    private MetadataBean metadata;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public CredentialBean getCredential() {
        return credential;
    }

    public void setCredential(CredentialBean credential) {
        this.credential = credential;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public static class CredentialBean {
        /**
         * The credential holds one WxBean, and getWx returns null until setWx runs.
         */
        private WxBean wx;

        public WxBean getWx() {
            return wx;
        }

        public void setWx(WxBean wx) {
            this.wx = wx;
        }

        public static class WxBean {
            /**
             * Kept as a long, so it reads 0 until set and can hold values beyond the int range.
             */
            private long timeStamp;

            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }

    public static class MetadataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
