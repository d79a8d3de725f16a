/*
 * Holds the broker address, port, credentials, client id and SSL certificate file names used to
 * open MQTT connections. Setters return this, so a config can be built in one chained expression.
 * getBrokerWithPort combines the SSL flag, broker and port into the server URI given to the Paho
 * client.
 */
package com.mibenia.posmachine.mqssl;

public class MqttConfig {
    /**
     * By default the config uses plain TCP on port 1883.
     */
    private boolean useSsl = false;
    private String broker = "203.0.113.10";
    private int port = 1883;
    private String userName = "rabbitmq";
    private String password = "YOUR_MQTT_PASSWORD";
    /**
     * Stays null unless set. MQTTManager appends a timestamp to it, while MQTTSubscribeClient uses
     * it as is.
     */
    private String clientId;
    private String sslCaCrtFile;
    private String sslKeyFile;
    private String sslCrtFile ;
    private String sslPassword ;

    public MqttConfig setBroker(String broker) {
        this.broker = broker;
        return this;
    }

    public MqttConfig setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public MqttConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public MqttConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Takes a Boolean but stores a primitive, so a null argument throws NullPointerException when
     * it is unboxed.
     */
    public MqttConfig setUseSsl(Boolean useSsl) {
        this.useSsl = useSsl;
        return this;
    }

    public MqttConfig setSslCaCrtFile(String sslCaCrtFile) {
        this.sslCaCrtFile = sslCaCrtFile;
        return this;
    }

    public MqttConfig setSslCrtFile(String sslCrtFile) {
        this.sslCrtFile = sslCrtFile;
        return this;
    }

    public MqttConfig setSslKeyFile(String sslKeyFile) {
        this.sslKeyFile = sslKeyFile;
        return this;
    }

    public MqttConfig setSslPassword(String sslPassword) {
        this.sslPassword = sslPassword;
        return this;
    }

    public String getBroker() {
        return broker;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getUseSsl() {
        return useSsl;
    }

    public String getSslCaCrtFile() {
        return sslCaCrtFile;
    }

    public String getSslCrtFile(){
        return sslCrtFile;
    }

    public String getSslKeyFile() {
        return sslKeyFile;
    }

    public String getSslPassword(){
        return sslPassword;
    }

    public int getPort() {
        return port;
    }

    public MqttConfig setPort(int port) {
        this.port = port;
        return this;
    }


    /**
     * env is the local literal debug, so the comparison with release fails and the else branch
     * sets the certificate file names. The SSL password is set in both cases.
     */
    public MqttConfig() {
        String env = "debug";
        if ("release".equals(env)){
            sslCaCrtFile = "ym_real/cacert.cer";
            sslCrtFile = "ym_real/oilerp-pos.iauto360.cn_client.cert.pem";
            sslKeyFile = "ym_real/oilerp-pos.iauto360.cn_client.key.pem";
        } else {
            sslCaCrtFile = "ym_test/cacert.cer";
            sslCrtFile = "ym_test/hjy_rabbit_client.cert.pem";
            sslKeyFile = "ym_test/hjy_rabbit_client.key.pem";
        }
        sslPassword = "YOUR_SSL_PASSWORD";
    }

    public String getBrokerWithPort(){
        if (useSsl){
            return "ssl://"+broker+":"+port;
        }
        return "tcp://"+broker+":"+port;
    }

}
