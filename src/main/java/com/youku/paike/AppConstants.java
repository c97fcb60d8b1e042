/*
 * Holds shared lookup tables read by index: Chinese province names, a fixed list of id strings,
 * and arrays of string and drawable resource ids for settings titles and avatars. The four name
 * arrays start out null, while the id tables are filled when the class loads.
 */
package com.youku.paike;

import com.youku.paike.x86.R;

public final class AppConstants {

    /**
     * The list has 36 entries. Index 0 marks the choice as kept private, and the mainland regions
     * follow in pinyin order. Hong Kong, Macau, Taiwan, overseas and Anhui come after them, with
     * Anhui last at index 35, so an index refers to a position in this list, not to a sort order.
     */
    public static String[] provinceNames = {
            "保密", "北京市", "重庆市", "福建省", "甘肃省", "广东省", "广西", "贵州省", "海南省", "河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省", "内蒙古", "宁夏", "青海省", "山东省", "山西省", "陕西省", "上海市",
            "四川省", "天津市", "西藏", "新疆", "云南省", "浙江省", "香港", "澳门", "台湾省", "海外", "安徽省"
    };
    /**
     * Fixed list of 34 id strings, used exactly as written with no format check in this class.
     * Because the array is final only as a reference, its elements can still be reassigned.
     */
    public final static String[] deviceIds = {
            "419c2543-ce53-4cea-a5d8-399a637c7a4d", "cfd4b732-fe40-491a-8607-a56194c97e41", "03fa0b28-ffdd-487c-a168-9dbfb127cf8d", "e84d6f36-13c3-4f19-bdab-8848bce18073",
            "f864445f-e813-4f95-b836-85c671a09cb1", "49a2c870-95ff-4bae-8ed6-6f4b5374fea3", "d391721f-4bba-49e1-a850-71fa88f124ec", "1d70b2a5-e6e0-4be5-9cff-43908a134d2e",
            "47325bbc-293c-42de-8209-6224510c244", "ab6b8361-0d42-4f47-95ea-b9296f31aa99", "132df11c-02f2-420c-8c5e-704c40a4606a", "3c16898b-cef3-436e-8e1d-e19badace615",
            "6fe7f90b-0c83-4cfb-9599-c6e1b6030859", "17ed44b4-a4b0-4c39-8069-7e4e61ae34e7", "229c2a43-f136-4b69-92e8-4196b05d19a8", "19c5be0b-ae1c-4ff8-8737-e78a4d418aec",
            "27414f4b-c958-497b-aaff-a1ea7a6dc93", "146fca40-4b5c-46e9-a5b3-36b4233a8678", "b7d0ee52-8785-43d7-966d-4e3a2d777557", "40a73dda-8922-403a-bb22-c915864602d1",
            "426338ac-9e76-47c8-af85-596d19055ac6", "3ec21f0f-e2a3-4a1d-b6c0-8294da6933e5", "a7a61beb-280a-4389-b4fa-51c75acbc3f0", "f4988117-e9d5-4ce6-b8a0-29d511333ce9",
            "cd9bc009-3237-414c-96b4-3e28fed011ee", "9f228c22-5a01-4a1e-9a56-eaf94208a245", "40a3d5e3-685d-4b62-a3e7-a22dd7977245", "9a76dc92-529e-46e6-91e6-f3b83a4bc802",
            "6f8df51c-5208-46a9-8b0e-b64fe1cd1587", "f8bc8835-1779-4c40-b535-164b98879add", "6e290f95-8c15-4362-837a-c1c52f2d0f7", "", "36f24f53-8c44-4b56-b159-c9ebd269d00d",
            "6fb19ab0-44af-470b-a827-9f64149beb52"
    };

    /**
     * Nothing in this class assigns these four arrays, so any reader has to handle null until some
     * other code sets them.
     */
    public static String[] titleNames = null;
    public static String[] tagNames = null;
    public static String[] labelNames = null;
    public static String[] noticeNames = null;
    /**
     * Index 0 is the viewing-mode title and index 1 is the shooting-mode title.
     */
    public static final int[] modeTitleIds = {R.string.more_viewing_mode, R.string.more_shooting_mode};
    /**
     * Index 0 is the any-network title and index 1 is the Wi-Fi-only title.
     */
    public static final int[] netModeTitleIds = {R.string.more_any_net_mode, R.string.more_only_wifi_mode};
    /**
     * The index order is high, standard, super, so index 2 is the super-quality title.
     */
    public static final int[] qualityTitleIds = {R.string.more_high_quality_mode, R.string.more_standard_quality_mode, R.string.more_super_quality_mode};
    /**
     * Indexes 0 and 1 both give the boy drawable and index 2 gives the girl drawable.
     * smallAvatarIds uses the same index order.
     */
    public static final int[] largeAvatarIds = {R.drawable.boy_large, R.drawable.boy_large, R.drawable.girl_large};
    public static final int[] smallAvatarIds = {R.drawable.boy_small, R.drawable.boy_small, R.drawable.girl_small};
}
