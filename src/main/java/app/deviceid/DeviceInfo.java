/*
 * Holds one device snapshot: identifier strings, the time it was built and a checksum that
 * DeviceInfoCache computes over the other fields.
 */
package app.deviceid;

public class DeviceInfo {

    /**
     * String fields start empty so the checksum's format call prints nothing for an unset field,
     * unless a setter stores null, which prints as "null".
     */
    public String mAndroidId = "";
    public String mSerialNumber = "";
    public String mMacAddress = "";
    public String mDeviceToken = "";
    public long mTimestamp = 0L;
    /**
     * Written only by setChecksum and left out of its own sum, since computeChecksum reads the
     * other five fields.
     */
    public long mChecksum = 0L;

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setChecksum(long checksum) {
        this.mChecksum = checksum;
    }

    public void setAndroidId(String androidId) {
        mAndroidId = androidId;
    }

    public String getAndroidId() {
        return mAndroidId;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }
}
