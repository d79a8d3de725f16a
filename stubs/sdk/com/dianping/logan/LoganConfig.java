// Stand-in for the Logan logging library (com.dianping.logan), which cannot be had here: the
// settings that Logan.init takes. Only the path is used: this Logan writes plain text, so the cache
// path, key and IV are accepted and left aside.
package com.dianping.logan;

public class LoganConfig {

    private final String path;

    private LoganConfig(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public static class Builder {
        private String path;

        public Builder setCachePath(String cachePath) {
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIV16) {
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(path);
        }
    }
}
