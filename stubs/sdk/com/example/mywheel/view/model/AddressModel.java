// Stand-in for the mywheel library's AddressModel: the root of the address file (asset address.txt), read with Gson.
package com.example.mywheel.view.model;

/**
 * The file's shape:
 * {"Result": {"Province": "广东省", "City": "深圳市", "Area": "南山区",
 *   "ProvinceItems": {"Province": [{"Name": "广东省", "City": [{"Name": "深圳市",
 *     "Area": [{"Name": "南山区"}, ...]}, ...]}, ...]}}}
 */
public class AddressModel {
    public AddressDtailsEntity Result;
}
