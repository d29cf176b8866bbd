package com.example.ui.screens

// Default per-item lambda that supplies no value.
object HomeItemNoContentType : Function1<com.example.data.FarmerProfile, Any?> {
    /**
     * Ignores the profile given; null is returned for every one.
     */
    override fun invoke(profile: com.example.data.FarmerProfile): Any? = null
}
