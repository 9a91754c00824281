/*
 * Holds a package's id, name and two channel ids, and describes how to fill them from keyed data.
 * createSchema returns a ClassDescriptor tagged pkgchannelinfo whose createInstance uses the
 * no-argument constructor. Its four string properties write the fields directly. The same fields
 * can also be set through the public setters.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;

public class PackageChannelInfo extends ClassRegistry {

    private String packageId;
    private String mName;
    private String channelIdGh;
    private String channelIdPt;

    /**
     * Used by createInstance; every field stays null until its property or setter runs.
     */
    public PackageChannelInfo() {
    }

    /**
     * Sets only the id and name, so both channel ids remain null.
     */
    public PackageChannelInfo(String packageId, String mName) {
        this.packageId = packageId;
        this.mName = mName;
    }

    public static ClassDescriptor createSchema() {
        ClassDescriptor instance = new ClassDescriptor(PackageChannelInfo.class, "pkgchannelinfo") {
            @Override
            public ClassRegistry createInstance() {
                return (ClassRegistry) (new PackageChannelInfo());
            }
        };
        instance.getFields().put("packageid", new StringProperty() {
            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((PackageChannelInfo) obj).packageId = callback;

            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((PackageChannelInfo) obj).packageId;
            }
        });
        // The packagename key fills mName, the value that setName writes and getPackageName
        // returns.
        instance.getFields().put("packagename", new StringProperty() {


            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((PackageChannelInfo) obj).mName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((PackageChannelInfo) obj).mName;
            }

        });

        // channelid_gh and channelid_pt differ only in their suffix and fill separate fields.
        instance.getFields().put("channelid_gh", new StringProperty() {
            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((PackageChannelInfo) obj).channelIdGh = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((PackageChannelInfo) obj).channelIdGh;
            }
        });

        instance.getFields().put("channelid_pt", new StringProperty() {
            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((PackageChannelInfo) obj).channelIdPt = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((PackageChannelInfo) obj).channelIdPt;
            }
        });
        return instance;

    }


    /**
     * setId writes packageId, the same field the packageid key fills.
     */
    public void setId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPackageName() {
        return mName;
    }

    public void setChannelIdGh(String channelIdGh) {
        this.channelIdGh = channelIdGh;
    }

    public String getChannelIdGh() {
        return channelIdGh;
    }

    public void setChannelIdPt(String channelIdPt) {
        this.channelIdPt = channelIdPt;
    }

    public String getChannelIdPt() {
        return channelIdPt;
    }
}
