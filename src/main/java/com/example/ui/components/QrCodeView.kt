/*
 * Draws a QR-style square for a string: a white bordered card holding a canvas and an optional
 * caption. The canvas splits into a 21 by 21 grid. It paints three corner finder markers and
 * alternating timing cells on row 6 and column 6, then colors every other cell from bits of the
 * string's hashCode, so strings with equal hashes draw identical pictures.
 */
package com.example.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * size sets only the canvas edge; the 4.dp padding on each side makes the card size plus 8.dp
 * wide.
 */
@Composable
fun QrCodeView(
    qrText: String,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    label: String? = "QR Code"
) {
    // Cells read bits 0 to 30 of hash, one each, picked by the cell's position.
    val hash = Math.abs(qrText.hashCode())
    
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Color(0xFF1B803E), RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Canvas(modifier = Modifier.size(size)) {
            // Grid resolution for QR modules
            val gridSize = 21
            // this.size is the DrawScope pixel size, not the Dp parameter it shadows; with the
            // default 80.dp each cell is about 3.8 dp wide.
            val cellWidth = this.size.width / gridSize
            val cellHeight = this.size.height / gridSize

            // Draw standard white background
            drawRect(color = Color.White)

            // Helper to draw a finder pattern marker
            fun drawFinderPattern(startCol: Int, startRow: Int) {
                // Three nested rounded squares, 7, 5 and 3 cells wide, each inset one cell; the
                // white one must come second so it cuts a one-cell ring before the black center
                // goes on top.
                val left = startCol * cellWidth
                val top = startRow * cellHeight
                
                drawRoundRect(
                    color = Color.Black,
                    topLeft = Offset(left, top),
                    size = Size(7f * cellWidth, 7f * cellHeight),
                    cornerRadius = CornerRadius(1.5f * cellWidth, 1.5f * cellHeight)
                )
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(left + cellWidth, top + cellHeight),
                    size = Size(5f * cellWidth, 5f * cellHeight),
                    cornerRadius = CornerRadius(1f * cellWidth, 1f * cellHeight)
                )
                drawRoundRect(
                    color = Color.Black,
                    topLeft = Offset(left + 2f * cellWidth, top + 2f * cellHeight),
                    size = Size(3f * cellWidth, 3f * cellHeight),
                    cornerRadius = CornerRadius(0.5f * cellWidth, 0.5f * cellHeight)
                )
            }

            // Three finder pattern corners
            drawFinderPattern(0, 0) // Top-left
            // gridSize - 7 = 14, so these markers cover cells 14 to 20 and end flush with the grid
            // edge.
            drawFinderPattern(gridSize - 7, 0) // Top-right
            drawFinderPattern(0, gridSize - 7) // Bottom-left

            // Populate pseudo random black squares based on the hash of the string
            for (row in 0 until gridSize) {
                for (col in 0 until gridSize) {
                    // Do not draw inside finder pattern or separators
                    val isFinder = (row < 8 && col < 8) || (row < 8 && col >= gridSize - 8) || (row >= gridSize - 8 && col < 8)
                    // Timing is checked only after the finder test, so row 6 and column 6
                    // alternate only between markers; row 6, col 8 sums to 14, even, so it is
                    // black, and col 9 is white.
                    val isTiming = (row == 6 || col == 6)

                    if (!isFinder) {
                        // row * 31 is a multiple of 31, so the shift reduces to col * 17 % 31 and
                        // every data cell in a column shares one bit; 17 and 31 are coprime, so
                        // the 21 columns read 21 different bits.
                        if (!isTiming) {
                            // Generate deterministic pattern using math and string hash
                            val bit = (hash shr ((row * 31 + col * 17) % 31)) and 1
                            // Row 9, col 10 gives 449, so that cell reads bit 449 % 31 = 15.
                            if (bit == 0) {
                                // A clear bit means black; a set bit leaves the white background
                                // showing.
                                drawRect(
                                    color = Color.Black,
                                    topLeft = Offset(col * cellWidth, row * cellHeight),
                                    size = Size(cellWidth, cellHeight)
                                )
                            }
                        } else if ((row + col) % 2 == 0) {
                            // Alternating timing pattern on row 6 and column 6
                            drawRect(
                                color = Color.Black,
                                topLeft = Offset(col * cellWidth, row * cellHeight),
                                size = Size(cellWidth, cellHeight)
                            )
                        }
                    }
                }
            }
        }
        
        // With a null label neither the spacer nor the caption is composed, so the card holds only
        // the padded canvas.
        if (label != null) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = label,
                color = Color(0xFF2E7D32),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
