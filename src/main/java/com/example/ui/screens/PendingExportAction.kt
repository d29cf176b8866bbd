/*
 * Lists three export operations: saving a PNG, generating a PDF and sharing.
 */
package com.example.ui.screens

enum class PendingExportAction { SAVE_PNG, GENERATE_PDF, SHARE }
