/*
 * Holds a paged list of PackageChannelInfo entries. buildSchema registers a factory under the tag
 * "pkgchannellist" and binds that same key to the list field, with PackageChannelInfo declared as
 * the element type.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.PackageChannelInfo;
import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.PagedResponse;

import java.util.List;

public class PkgChannelListResponse extends PagedResponse {
    /**
     * Null until parsed or set. getPkgChannels returns this same list, not a copy.
     */
    List<PackageChannelInfo> pkgChannels;

    public List<PackageChannelInfo> getPkgChannels() {
        return pkgChannels;
    }

    public void setPkgChannels(List<PackageChannelInfo> pkgChannels) {
        this.pkgChannels = pkgChannels;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(PkgChannelListResponse.class, "pkgchannellist") {
            @Override
            public ClassRegistry createInstance() {
                return new PkgChannelListResponse();
            }
        };
        descriptor.getFields().put("pkgchannellist", new ListProperty(PackageChannelInfo.class) {

            @Override
            public void setValue(ClassRegistry instance, List<?> pkgChannels) {
                ((PkgChannelListResponse) instance).pkgChannels = (List<PackageChannelInfo>) pkgChannels;
            }

            @Override
            public List<? extends ClassRegistry> getValue(ClassRegistry instance) {
                return ((PkgChannelListResponse) instance).pkgChannels;
            }
        });
        return descriptor;
    }
}
