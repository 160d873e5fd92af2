/*
 * Checks that Sku instances sort by the length of their ISO 8601 subscription period, with every
 * other field left empty. Ties and unparseable periods are covered too.
 */
package free.vpn.proxy.secure.privatevpn.data

import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkuTest {
    private fun sku(id: String, period: String) =
        Sku(id, "subs", "", null, "", "", null, "", "", period, "", "", null, "", null, "", "")

    @Test
    fun skusOrderByTheLengthOfTheirPeriod() {
        val year = sku("y", "P1Y")
        val month = sku("m", "P1M")
        val week = sku("w", "P1W")
        // An unparseable period sorts before every other period, even the week.
        val none = sku("n", "not a period")
        assertEquals(listOf(none, week, month, year), listOf(year, week, none, month).sorted())
        // Equal periods compare as 0 whatever the ids.
        assertEquals(0, month.compareTo(sku("m2", "P1M")))
        // Twelve months count 360 days, less than a year's 365.
        assertEquals(-1, sku("12m", "P12M").compareTo(year))
    }
}
