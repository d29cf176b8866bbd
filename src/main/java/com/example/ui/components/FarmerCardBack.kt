/*
 * Renders the back face of a farmer profile card in Jetpack Compose from a single FarmerProfile.
 * It first resolves the display names and land rows, filling each blank field with a fallback
 * value. It then lays out a fixed-ratio card with a header band, a titled land table, a
 * consent/QR/avatar row and a footer banner. The header row and the data rows of the table are
 * both built from the private WeightedTableCell and grid-line helpers, and they must pass the same
 * weight for each column so the columns line up. Unless isVerified is true, a tinted, rotated
 * stack of stamps is drawn over the whole card.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.FarmerProfile
import com.example.data.LandDetail

/**
 * Stateless: everything drawn comes from profile and isVerified, so the same inputs always give
 * the same card. isVerified defaults to false, so callers get the watermark overlay unless they
 * pass true.
 */
@Composable
fun FarmerCardBack(
    profile: FarmerProfile,
    modifier: Modifier = Modifier,
    isVerified: Boolean = false
) {
    // Each name is taken from the Gujarati field first, then the English field, then a fixed
    // literal. ifBlank also treats whitespace-only text as blank, so "  " falls through just like
    // "". These four resolved values are reused below as defaults for the land rows.
    val farmerName = profile.farmerNameGujarati.ifBlank { profile.farmerNameEnglish.ifBlank { "ખેડૂત ખાતેદાર" } }
    val village = profile.villageGujarati.ifBlank { profile.villageEnglish.ifBlank { "કોડીનાર" } }
    val taluka = profile.talukaGujarati.ifBlank { profile.talukaEnglish.ifBlank { "KODINAR" } }
    val district = profile.districtGujarati.ifBlank { profile.districtEnglish.ifBlank { "JUNAGADH" } }

    // Build full land details
    val parsedLandDetails = if (profile.landDetails.isNotEmpty()) {
        // copy keeps each row's own non-blank values and fills only the blank ones. District,
        // taluka, village and ownerName fall back to the card-level values resolved above, so a
        // row with an empty village shows the profile's village, or the literal if that was blank
        // too.
        profile.landDetails.map { detail ->
            detail.copy(
                state = detail.state.ifBlank { "GUJARAT" },
                district = detail.district.ifBlank { district },
                taluka = detail.taluka.ifBlank { taluka },
                village = detail.village.ifBlank { village },
                surveyNo = detail.surveyNo.ifBlank { "101/1" },
                subSurveyNo = detail.subSurveyNo.ifBlank { "A" },
                ownerName = detail.ownerName.ifBlank { farmerName },
                ownershipType = detail.ownershipType.ifBlank { "Individual" },
                shareType = detail.shareType.ifBlank { "Full Share" },
                totalArea = detail.totalArea.ifBlank { "1.2500 acre" },
                assignedArea = detail.assignedArea.ifBlank { "1.2500 acre" }
            )
        }
    } else {
        // Fallback sample rows
        listOf(
            LandDetail("GUJARAT", district, taluka, village, "101/1", "A", farmerName, "Individual", "Full Share", "1.2500 acre", "1.2500 acre"),
            LandDetail("GUJARAT", district, taluka, village, "102/2", "B", farmerName, "Joint / સંયુક્ત", "Half Share", "2.5000 acre", "1.2500 acre")
        )
    }

    // aspectRatio(1.58f) derives the height from the width: a card 316dp wide is 200dp tall. The
    // border modifier uses the same 16dp radius as the Surface shape, so the outline follows the
    // rounded corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.58f)
            .border(
                width = 2.dp,
                color = Color(0xFF0A4D25),
                shape = RoundedCornerShape(16.dp)
            ),
        shape = RoundedCornerShape(16.dp),
        color = Color(0xFFFAFDFA),
        shadowElevation = 6.dp
    ) {
        // Box stacks its children in order, so the watermark declared after this Column paints on
        // top of the card content rather than beside it.
        Box(modifier = Modifier.fillMaxSize()) {
            // Only the header, table and consent row carry weights (0.18, 0.53, 0.32). The title
            // row and footer banner are measured at their natural height first, and the weighted
            // sections then split what remains in proportion to a total of 1.03. For example, with
            // 103dp left the header gets 18dp, the table 53dp and the consent row 32dp.
            Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.18f)
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(Color(0xFF0A4D25), Color(0xFF1B803E), Color(0xFF0A4D25))
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // SpaceBetween plus the centre Column's weight(1f) pins the two icons to the edges
                // and gives the title all the width between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Spa,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color(0xFFAED581)
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "ગુજરાત ખેડૂત પ્રોફાઈલ",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    Icon(
                        imageVector = Icons.Default.Spa,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color(0xFFAED581)
                    )
                }
            }

            // Land details title
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This title row is unweighted, so its height is its text's natural height, taken
                // before the header, table and consent row share the rest.
                Text(
                    text = "જમીનની વિગતો / Land Details",
                    color = Color(0xFF0A4D25),
                    fontSize = 10.5.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(Modifier.width(4.dp))
                Icon(imageVector = Icons.Default.Spa, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color(0xFF689F38))
                Spacer(Modifier.width(4.dp))
                // A 1dp-high Box weighted 1f stretches across whatever width the text, icon and
                // spacers leave, drawing a rule to the end of the row.
                Box(modifier = Modifier.height(1.dp).weight(1f).background(Color(0xFF81C784)))
            }

            // Land details table
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.53f)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                    .border(1.dp, Color(0xFF2E7D32), RoundedCornerShape(4.dp))
            ) {
                // The header row and each data row all use weight(1f), while each separator is a
                // fixed 0.7dp, so the rows share the height equally. With three data rows, each of
                // the four rows gets a quarter of the space left after the three separators; with
                // the two sample rows, each of three rows gets a third.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Table Header Row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(Color(0xFFE8F5E9))
                            .padding(vertical = 1.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 1. State (0.65f)
                        WeightedTableCell(rowScope = this, text = "State", weight = 0.65f, isHeader = true)
                        // The header weights, in order (0.65 through 0.95, totalling 10.2), must
                        // be repeated in the data rows below. The ten grid lines take a fixed 7dp
                        // and the rest is divided by weight, so the owner column gets 1.9/10.2,
                        // about 19%, of it.
                        VerticalGridLine()
                        // 2. District (0.85f)
                        WeightedTableCell(rowScope = this, text = "District", weight = 0.85f, isHeader = true)
                        VerticalGridLine()
                        // 3. Taluka (0.85f)
                        WeightedTableCell(rowScope = this, text = "Taluka", weight = 0.85f, isHeader = true)
                        VerticalGridLine()
                        // 4. Village (0.9f)
                        WeightedTableCell(rowScope = this, text = "Village", weight = 0.9f, isHeader = true)
                        VerticalGridLine()
                        // 5. Survey (0.85f)
                        WeightedTableCell(rowScope = this, text = "Survey No.", weight = 0.85f, isHeader = true)
                        VerticalGridLine()
                        // 6. Sub Survey (0.7f)
                        WeightedTableCell(rowScope = this, text = "Sub Survey", weight = 0.7f, isHeader = true)
                        VerticalGridLine()
                        // 7. Owner (1.9f)
                        WeightedTableCell(rowScope = this, text = "Land Owner (ખાતેદાર)", weight = 1.9f, isHeader = true)
                        VerticalGridLine()
                        // 8. Ownership (0.85f)
                        WeightedTableCell(rowScope = this, text = "Ownership", weight = 0.85f, isHeader = true)
                        VerticalGridLine()
                        // 9. Share Type (0.75f)
                        WeightedTableCell(rowScope = this, text = "Share Type", weight = 0.75f, isHeader = true)
                        VerticalGridLine()
                        // 10. Total Area (0.95f)
                        WeightedTableCell(rowScope = this, text = "Total Area", weight = 0.95f, isHeader = true)
                        VerticalGridLine()
                        // 11. Assigned Area (0.95f)
                        WeightedTableCell(rowScope = this, text = "Assigned Area", weight = 0.95f, isHeader = true)
                    }
                    // This separator is drawn once, under the header. The separators between data
                    // rows are added inside the loop, so no line follows the last row, whose lower
                    // edge is the table border.
                    HorizontalGridLine()

                    // Table Data Rows (Limit up to 3 rows)
                    val displayRows = parsedLandDetails.take(3)
                    // take(3) silently drops any rows beyond the third and returns every row when
                    // there are fewer. The index drives the zebra shading (rows 0 and 2 white, row
                    // 1 light green) and the last-row test below.
                    displayRows.forEachIndexed { index, land ->
                        val backgroundColor = if (index % 2 == 0) Color.White else Color(0xFFF9FDF9)
                        // Each data row repeats the header's cells one-for-one. Adding or removing
                        // a column needs the same change in the header and in the weights, or the
                        // grid lines drift out of alignment.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .background(backgroundColor),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            WeightedTableCell(rowScope = this, text = land.state, weight = 0.65f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.district, weight = 0.85f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.taluka, weight = 0.85f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.village, weight = 0.9f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.surveyNo, weight = 0.85f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.subSurveyNo, weight = 0.7f)
                            VerticalGridLine()
                            // Only the owner cell is emphasized, which gives it 7.2sp bold
                            // dark-green text instead of the plain 6.3sp style.
                            WeightedTableCell(rowScope = this, text = land.ownerName, weight = 1.9f, isEmphasized = true)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.ownershipType, weight = 0.85f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.shareType, weight = 0.75f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.totalArea, weight = 0.95f)
                            VerticalGridLine()
                            WeightedTableCell(rowScope = this, text = land.assignedArea, weight = 0.95f)
                        }
                        // With three rows the index runs 0..2 and size - 1 is 2, so separators
                        // follow rows 0 and 1 only; with one row, none is drawn.
                        if (index < displayRows.size - 1) {
                            HorizontalGridLine()
                        }
                    }
                }
            }

            // Disclaimer box, QR code and avatar row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.32f)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Consent and disclaimer box
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFE8F5E9))
                        .border(width = 1.2f.dp, color = Color(0xFFAED581), shape = RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The enclosing column clips to its 8dp shape, then paints its background and
                    // border, and applies padding last, so the text sits inside the outline.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 15dp box is clipped to a circle before its background is painted, so
                        // the green fill is round. The 11dp icon is centred, leaving a 2dp margin
                        // on each side.
                        Box(
                            modifier = Modifier.size(15.dp).clip(CircleShape).background(Color(0xFF1B803E)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(imageVector = Icons.Default.Info, contentDescription = null, modifier = Modifier.size(11.dp), tint = Color.White)
                        }
                        Spacer(Modifier.width(5.dp))
                        Text(
                            text = "સંમતિ અને ડેટા ઉપયોગ (Consent & Data Use)",
                            color = Color(0xFF0A4D25),
                            fontSize = 8.5.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                    Spacer(Modifier.height(2.dp))
                    // Two bullets follow, Gujarati then English. Each line height is only a little
                    // above its font size (9sp over 7.5sp, 8.5sp over 6.8sp), so wrapped lines
                    // stay compact within the weighted row.
                    Text(
                        text = "• આ કાર્ડ ખેડૂત પ્રોફાઈલ સંદર્ભ માટે છે. જમીન રેકોર્ડની ચકાસણી અધિકૃત ૭/૧૨ પોર્ટલ પરથી કરવી.",
                        color = Color(0xFF1B803E),
                        fontSize = 7.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 9.sp
                    )
                    Text(
                        text = "• Private reference card. Verify official records through authorized revenue portal.",
                        color = Color(0xFF2E7D32),
                        fontSize = 6.8.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 8.5.sp
                    )
                }

                // The 6dp gaps and the 36dp QR view and avatar are measured first, and the consent
                // column's weight(1f) takes the remaining width. The QR payload joins a literal
                // prefix, referenceId and the raw farmerNameEnglish with '|', not the resolved
                // farmerName, so an empty English name with id ABC123 gives "VERIFY|ABC123|".
                Spacer(Modifier.width(6.dp))

                // QR code
                QrCodeView(
                    qrText = "VERIFY|${profile.referenceId}|${profile.farmerNameEnglish}",
                    size = 36.dp,
                    label = "QR Code"
                )

                Spacer(Modifier.width(6.dp))

                // Avatar with circular ring
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFFF9C4))
                        .border(width = 1.2f.dp, color = Color(0xFFFBC02D), shape = CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar is always this fixed Person icon; nothing from profile is drawn
                    // here.
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = "Farmer Avatar",
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFFD84315)
                    )
                }
            }

            // Bottom disclaimer banner
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF0A4D25))
                    .padding(vertical = 2.5f.dp),
                contentAlignment = Alignment.Center
            ) {
                // The banner Row has no width modifier, so it wraps its content and the parent Box
                // centres the icon-text-icon group.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        imageVector = Icons.Default.Spa,
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = Color(0xFFDCEDC8)
                    )
                    Spacer(Modifier.width(4.dp))
                    // Unlike the names above, disclaimerEnglish is shown as given, with no blank
                    // fallback. With no maxLines, long text can wrap and make the banner taller,
                    // which shrinks the weighted sections above it.
                    Text(
                        text = profile.disclaimerEnglish,
                        color = Color.White,
                        fontSize = 7.8.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.5.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    Icon(
                        imageVector = Icons.Default.Spa,
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = Color(0xFFDCEDC8)
                    )
                }
            }
        }
            // When isVerified is false, a full-card overlay with an 8% red tint covers everything.
            // When it is true, nothing here composes and the card shows unmarked.
            if (!isVerified) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Red.copy(alpha = 0.08f)), // subtle red overlay
                    contentAlignment = Alignment.Center
                ) {
                    // rotate(-22f) turns the stack counter-clockwise at draw time only. Layout
                    // still centres the unrotated bounds, so the corners can reach past them and
                    // are clipped by the card Surface's rounded shape.
                    Column(
                        modifier = Modifier.rotate(-22f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The four stamps alternate red and dark-green panels, separated by 4dp
                        // spacers.
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.Red.copy(alpha = 0.9f),
                            contentColor = Color.White,
                            shadowElevation = 4.dp
                        ) {
                            Text(
                                text = "हे सरकारी कार्ड नाही",
                                fontWeight = FontWeight.ExtraBold,
                                fontSize = 13.sp,
                                letterSpacing = 1.sp,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = Color(0xFF0A4D25).copy(alpha = 0.92f),
                            contentColor = Color.White
                        ) {
                            Text(
                                text = "NOT A GOVERNMENT CARD",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.ExtraBold,
                                letterSpacing = 0.5.sp,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // The last two panels take their content from
                        // ComposableSingletonsFarmerCardBack instead of inline Text, so their
                        // wording is defined there. The contentColor given here becomes the
                        // content colour seen by that content.
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.Red.copy(alpha = 0.9f),
                            contentColor = Color.White,
                            content = ComposableSingletonsFarmerCardBack.securePreviewBanner
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = Color(0xFF0A4D25).copy(alpha = 0.92f),
                            contentColor = Color.White,
                            content = ComposableSingletonsFarmerCardBack.payForHdCardText
                        )
                    }
                }
            }
        }
    }
}

/**
 * This helper receives RowScope as a parameter instead of being a RowScope extension, so each call
 * site passes `this` from its enclosing Row.
 */
@Composable
private fun WeightedTableCell(
    rowScope: RowScope,
    text: String,
    weight: Float,
    isHeader: Boolean = false,
    isEmphasized: Boolean = false
) {
    // with(rowScope) makes RowScope.weight available here. The scope passed must belong to the
    // Row that directly holds this cell, since weight only affects that Row's children.
    Box(
        modifier = with(rowScope) {
            // fillMaxHeight makes each cell as tall as its weighted row, matching the grid lines
            // beside it, and the 1dp side padding keeps the text off those lines.
            Modifier
                .weight(weight)
                .fillMaxHeight()
                .padding(horizontal = 1.dp)
        },
        contentAlignment = Alignment.Center
    ) {
        // isHeader is tested first, so a cell with both flags set uses the header size: isHeader =
        // true with isEmphasized = true gives 6.8sp.
        val resolvedFontSize = when {
            isHeader -> 6.8.sp
            isEmphasized -> 7.2.sp
            else -> 6.3.sp
        }
        
        // Header and emphasized cells share bold dark-green text; every other cell is
        // medium-weight black.
        val resolvedWeight = if (isHeader || isEmphasized) FontWeight.Bold else FontWeight.Medium
        val resolvedColor = if (isHeader || isEmphasized) Color(0xFF0A4D25) else Color.Black

        // The text is centred and cut to two lines with an ellipsis, so long owner names or area
        // strings stay within two lines of the cell.
        Text(
            text = text,
            fontSize = resolvedFontSize,
            fontWeight = resolvedWeight,
            color = resolvedColor,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            lineHeight = if (isHeader) 7.5.sp else 7.2.sp
        )
    }
}

@Composable
private fun VerticalGridLine() {
    // The line is 0.7dp wide and fills the row height set by weight(1f). Its fixed width is
    // measured before the weighted cells share the rest of the row.
    Box(modifier = Modifier.width(0.7f.dp).fillMaxHeight().background(Color(0xFF81C784)))
}

@Composable
private fun HorizontalGridLine() {
    // The line spans the table column's width inside the border. Its fixed 0.7dp height is taken
    // before the weighted rows split the table height.
    Box(modifier = Modifier.fillMaxWidth().height(0.7f.dp).background(Color(0xFF81C784)))
}
