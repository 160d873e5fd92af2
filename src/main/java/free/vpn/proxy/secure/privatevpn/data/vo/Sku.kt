/*
 * Sku is a Room entity stored in table "sku" and keyed by the sku string. Its fields are copied
 * one to one from a Play Billing SkuDetails through create. Skus are ordered by subscription
 * length: compareTo turns each subscriptionPeriod string into a Period with periodParse, then
 * compares approximate day counts.
 */
package free.vpn.proxy.secure.privatevpn.data.vo

import android.util.Log
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.SkuDetails
import org.threeten.bp.Period

/**
 * @See SkuDetails
 */
@Entity(tableName = "sku")
data class Sku(
    @PrimaryKey
    val sku: String,

    @TypeDef
    val skuType: String,

    val price: String,
    val priceAmountMicros: Long?,
    val priceCurrencyCode: String,

    val originalPrice: String,
    val originalPriceAmountMicros: Long?,

    val title: String,
    val description: String,

    /**
     * @see [Period](https://threeten.github.io/threetenbp/org/threeten/bp/Period.html)
     */
    val subscriptionPeriod: String,

    /**
     * @see [Period](https://threeten.github.io/threetenbp/org/threeten/bp/Period.html)
     */
    val freeTrialPeriod: String,

    val introductoryPrice: String,
    val introductoryPriceAmountMicros: Long?,

    /**
     * @see [Period](https://threeten.github.io/threetenbp/org/threeten/bp/Period.html)
     */
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: Int?,

    val iconUrl: String,
    val originalJson: String
) : Comparable<Sku> {

    companion object {
        const val TAG = "Sku"

        /**
         * Passes each SkuDetails value positionally in constructor order, so a field added to Sku
         * must be inserted at the same position here.
         */
        fun create(d: SkuDetails): Sku {
            return Sku(
                d.sku,
                d.type,
                d.price,
                d.priceAmountMicros,
                d.priceCurrencyCode,

                d.originalPrice,
                d.originalPriceAmountMicros,

                d.title,
                d.description,
                d.subscriptionPeriod,
                d.freeTrialPeriod,

                d.introductoryPrice,
                d.introductoryPriceAmountMicros,
                d.introductoryPricePeriod,
                d.introductoryPriceCycles,
                d.iconUrl,
                d.originalJson
            )
        }
    }

    /**
     * With SOURCE retention this marker on skuType is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeDef

    override fun compareTo(other: Sku): Int {
        val thisPeriod: Period = periodParse(subscriptionPeriod)
        val otherPeriod: Period = periodParse(other.subscriptionPeriod)
        if (thisPeriod == otherPeriod) {
            return 0
        }

        // Approximates length as years*365 + months*30 + days. For example, P1Y gives 365 and P12M
        // gives 360, so P1Y compares greater.
        val thisDates = thisPeriod.years * 365 + thisPeriod.months * 30 + thisPeriod.days
        val otherDates =
            otherPeriod.years * 365 + otherPeriod.months * 30 + otherPeriod.days
        return if (thisDates > otherDates) {
            1
        } else {
            -1
        }
    }

    /**
     * Null, empty and unparseable text all become Period.ZERO, so such skus rank as zero length.
     * Parse failures are logged rather than thrown.
     */
    private fun periodParse(periodString: String?): Period {
        if (periodString.isNullOrEmpty()) {
            return Period.ZERO
        }

        try {
            return Period.parse(periodString)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse period, text=$periodString", e)
            return Period.ZERO
        }
    }
}
