/*
 * Holds a recipient's shipping address as eight nullable strings, with value equality over all of
 * them. Two instances are equal exactly when every field matches, nulls included. hashCode folds
 * the same eight fields, so equal objects always hash alike.
 */
package app.sandbox.api

import kotlin.jvm.JvmField

class AddressEntity {

    @JvmField
    var userName: String? = null

    /**
     * 邮政编码
     */
    @JvmField
    var postalCode: String? = null

    /**
     * 收货地址省份
     */
    @JvmField
    var provinceName: String? = null

    /**
     * 收货地址城市
     */
    @JvmField
    var cityName: String? = null

    /**
     * 收货地址区县
     */
    @JvmField
    var countyName: String? = null

    /**
     * 详细收货地址信息
     */
    @JvmField
    var detailInfo: String? = null

    /**
     * 收货地址国家码
     */
    @JvmField
    var nationalCode: String? = null

    /**
     * 收货人手机号码
     */
    @JvmField
    var telNumber: String? = null

    /**
     * Fields are compared with ==, which treats two nulls as equal, so two newly constructed
     * instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressEntity) return false
        return userName == other.userName &&
                postalCode == other.postalCode &&
                provinceName == other.provinceName &&
                cityName == other.cityName &&
                countyName == other.countyName &&
                detailInfo == other.detailInfo &&
                nationalCode == other.nationalCode &&
                telNumber == other.telNumber
    }

    /**
     * Uses the usual multiply-by-31 fold, where a null field adds 0, so an all-null instance
     * hashes to 0. The fields are mutable, so they must stay unchanged while the object is a key
     * in a hash map or set.
     */
    override fun hashCode(): Int {
        var result = userName?.hashCode() ?: 0
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (provinceName?.hashCode() ?: 0)
        result = 31 * result + (cityName?.hashCode() ?: 0)
        result = 31 * result + (countyName?.hashCode() ?: 0)
        result = 31 * result + (detailInfo?.hashCode() ?: 0)
        result = 31 * result + (nationalCode?.hashCode() ?: 0)
        result = 31 * result + (telNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * String templates print null fields as the text null.
     */
    override fun toString(): String {
        return "ChooseAddressEntity(" +
                "userName=$userName, " +
                "postalCode=$postalCode, " +
                "provinceName=$provinceName, " +
                "cityName=$cityName, " +
                "countyName=$countyName, " +
                "detailInfo=$detailInfo, " +
                "nationalCode=$nationalCode, " +
                "telNumber=$telNumber)"
    }
}
