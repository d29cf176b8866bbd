package com.example.util

/**
 * Built once, on first access to GujaratData, and shared by every caller; the JVM's class
 * initialisation keeps that first build thread-safe. All 32 districts and their talukas are held
 * in memory from then on.
 */
object GujaratData {
    /**
     * Order follows the declarations below and is not alphabetical in either script. Code that
     * keeps a position instead of a name will point at a different district if an entry is
     * inserted or moved. Each district's talukas keep their written order too. Lists run from
     * three entries (PORBANDAR, DANG) to ten. nameEng is upper case and may contain a space, as in
     * "GIR SOMNATH" and "CHHOTA UDEPUR". Compare against it exactly, or normalise both sides
     * first. Taluka names are not unique across districts. "કોડીનાર" sits under both JUNAGADH and
     * GIR SOMNATH, "મહુવા" under SURAT and BHAVNAGAR, and "માંડવી" under SURAT and KUTCH. A taluka
     * therefore identifies a place only together with its district, and a lookup by taluka name
     * alone can match more than one district. The lists are built with listOf and exposed as
     * read-only List, so callers cannot add or remove entries through this property.
     */
    val districts = listOf(
        DistrictItem(
            nameGuj = "જૂનાગઢ",
            nameEng = "JUNAGADH",
            talukas = listOf("કોડીનાર", "જૂનાગઢ", "કેશોદ", "માણાવદર", "મંગરોળ", "માળિયા", "મેં my", "વિસાવદર", "ભેસાણ")
        ),
        DistrictItem(
            nameGuj = "રાજકોટ",
            nameEng = "RAJKOT",
            talukas = listOf("રાજકોટ", "ગોંડલ", "જેતપુર", "ધોરાજી", "ઉપલેટા", "જસદણ", "કોટડા સાંગાણી", "પડધરી", "લોધિકા")
        ),
        DistrictItem(
            nameGuj = "અમદાવાદ",
            nameEng = "AHMEDABAD",
            talukas = listOf("અમદાવાદ સિટી", "દસક્રોઈ", "સાણંદ", "બાવળા", "ધોળકા", "ધંધુકા", "વિરમગામ", "માંડલ", "ડિટેક્ટ")
        ),
        DistrictItem(
            nameGuj = "સુરત",
            nameEng = "SURAT",
            talukas = listOf("સુરત સીટી", "ઓલપાડ", "ચોર્યાસી", "કામરેજ", "માંગરોળ", "માંડવી", "ઉમરપાડા", "બારડોલી", "મહુવા")
        ),
        DistrictItem(
            nameGuj = "ભાવનગર",
            nameEng = "BHAVNAGAR",
            talukas = listOf("ભાવનગર", "ઘોઘા", "સિહોર", "ઉમરાળા", "પાલીતાણા", "તળાજા", "મહુવા", "ગારિયાધર", "જેસર")
        ),
        DistrictItem(
            nameGuj = "અમરેલી",
            nameEng = "AMRELI",
            talukas = listOf("અમરેલી", "બાબરા", "ધારી", "બગસરા", "લાઠી", "લીલીયા", "સાવરકુંડલા", "રાજુલા", "જાફરાબાદ", "ખાંભા")
        ),
        DistrictItem(
            nameGuj = "જામનગર",
            nameEng = "JAMNAGAR",
            talukas = listOf("જામનગર", "જોડિયા", "ધ્રોલ", "કાલાવડ", "લાલપુર", "જામજોધપુર")
        ),
        DistrictItem(
            nameGuj = "કચ્છ",
            nameEng = "KUTCH",
            talukas = listOf("ભુજ", "અબડાસા", "અંજાર", "ગાંધીધામ", "ભચાઉ", "રાપર", "મુંદ્રા", "માંડવી", "નખત્રાણા", "લખપત")
        ),
        DistrictItem(
            nameGuj = "બનાસકાંઠા",
            nameEng = "BANASKANTHA",
            talukas = listOf("પાલનપુર", "ડીસા", "કાંકરેજ", "દિયાણા", "દાંતીવાડા", "અમીરગઢ", "દાંતિવાડા", "ભાભર", "વાવ", "થરાદ")
        ),
        DistrictItem(
            nameGuj = "મહેસાણા",
            nameEng = "MEHSANA",
            talukas = listOf("મહેસાણા", "વિસનગર", "ઊંઝા", "કડી", "ખેરાળુ", "વડનગર", "વિજાપુર", "બેચરાજી", "જોટાણા", "સતલાસણા")
        ),
        DistrictItem(
            nameGuj = "ગાંધીનગર",
            nameEng = "GANDHINAGAR",
            talukas = listOf("ગાંધીનગર", "કલોલ", "દહેગામ", "માણસા")
        ),
        DistrictItem(
            nameGuj = "ગીર સોમનાથ",
            nameEng = "GIR SOMNATH",
            talukas = listOf("વેરાવળ", "કોડીનાર", "સુત્રાપાડા", "તાલાળા", "ઉના", "ગીર ગઢડા")
        ),
        DistrictItem(
            nameGuj = "મોરબી",
            nameEng = "MORBI",
            talukas = listOf("મોરબી", "ટંકારા", "વાંકાનેર", "હળવદ", "માળિયા મિયાણા")
        ),
        DistrictItem(
            nameGuj = "બોટાદ",
            nameEng = "BOTAD",
            talukas = listOf("બોટાદ", "ગઢડા", "બરવાળા", "રાણપુર")
        ),
        DistrictItem(
            nameGuj = "દેવભૂમિ દ્વારકા",
            nameEng = "DEVBHUMI DWARKA",
            talukas = listOf("દ્વારકા", "ખંભાળિયા", "કણ્યાપુરા", "ભાણવડ")
        ),
        DistrictItem(
            nameGuj = "પોરબંદર",
            nameEng = "PORBANDAR",
            talukas = listOf("પોરબંદર", "રાણાવાવ", "કુતિયાણા")
        ),
        DistrictItem(
            nameGuj = "વડોદરા",
            nameEng = "VADODARA",
            talukas = listOf("વડોદરા", "ડભોઈ", "વાઘોડિયા", "પાદરા", "કરજણ", "શિનોર", "સાવલી", "ડેસર")
        ),
        DistrictItem(
            nameGuj = "આણંદ",
            nameEng = "ANAND",
            talukas = listOf("આણંદ", "બોરસદ", "ખંભાત", "પેટલાદ", "સોજિત્રા", "ઉમરેઠ", "તારાપુર", "આંકલાવ")
        ),
        DistrictItem(
            nameGuj = "ખેડા",
            nameEng = "KHEDA",
            talukas = listOf("નડિયાદ", "માતર", "ખેડા", "કપડવંજ", "મહેમદાબાદ", "મહૂધા", "ઠાસરા", "ગળતેશ્વર", "વસો")
        ),
        DistrictItem(
            nameGuj = "પંચમહાલ",
            nameEng = "PANCHMAHAL",
            talukas = listOf("ગોધરા", "હાલોલ", "કાલોલ", "જાંબુઘોડા", "વેજલપુર", "ઘોઘંબા", "મોરવા હડફ")
        ),
        DistrictItem(
            nameGuj = "દાહોદ",
            nameEng = "DAHOD",
            talukas = listOf("દાહોદ", "ઝાલોદ", "દેવગઢ બારિયા", "ગરબાડા", "ધાનપુર", "ફતેપુરા", "સંજેલી")
        ),
        DistrictItem(
            nameGuj = "મહીસાગર",
            nameEng = "MAHISAGAR",
            talukas = listOf("લુણાવાડા", "સંતરામપુર", "કડાણા", "ખાનપુર", "વીરપુર", "બાલાસિનોર")
        ),
        DistrictItem(
            nameGuj = "અરવલ્લી",
            nameEng = "ARAVALLI",
            talukas = listOf("મોડાસા", "ભિલોડા", "બાયડ", "ધનસુરા", "માલપુર", "મેઘરજ")
        ),
        DistrictItem(
            nameGuj = "સાબરકાંઠા",
            nameEng = "SABARKANTHA",
            talukas = listOf("હિંમતનગર", "ઈડર", "પ્રાંતિજ", "તલોદ", "ખેડબ્રહ્મા", "વિજયનગર", "પોશીના", "વડાલી")
        ),
        DistrictItem(
            nameGuj = "પાટણ",
            nameEng = "PATAN",
            talukas = listOf("પાટણ", "સિદ્ધપુર", "રાધનપુર", "ચાણસ્મા", "હારીજ", "સમી", "શંખેશ્વર", "સરસ્વતી", "સાંતલપુર")
        ),
        DistrictItem(
            nameGuj = "સુરેન્દ્રનગર",
            nameEng = "SURENDRANAGAR",
            talukas = listOf("વઢવાણ", "લીંબડી", "સાયલા", "ચોટીલા", "થાનગઢ", "મૂળી", "ધાંગધ્રા", "દશાડા", "લખતર", "ચુડા")
        ),
        DistrictItem(
            nameGuj = "નવસારી",
            nameEng = "NAVSARI",
            talukas = listOf("નવસારી", "જલાલપોર", "ગણદેવી", "ચીખલી", "વાંસદા", "ખેરગામ")
        ),
        DistrictItem(
            nameGuj = "વલસાડ",
            nameEng = "VALSAD",
            talukas = listOf("વલસાડ", "પારડી", "વાપી", "ઉમરગામ", "ધરમપુર", "કપરાડા")
        ),
        DistrictItem(
            nameGuj = "ડાંગ",
            nameEng = "DANG",
            talukas = listOf("આહવા", "વઘઈ", "સુબીર")
        ),
        DistrictItem(
            nameGuj = "તાપી",
            nameEng = "TAPI",
            talukas = listOf("વ્યારા", "સોનગઢ", "વાલોડ", "ઉચ્છલ", "નિઝર", "કુકરમુંડા", "ડોલવણ")
        ),
        DistrictItem(
            nameGuj = "નર્મદા",
            nameEng = "NARMADA",
            talukas = listOf("રાજપીપળા", "તિલકવાડા", "ગરૂડેશ્વર", "નાંદોદ", "ડેડિયાપાડા", "શાકબારા")
        ),
        DistrictItem(
            nameGuj = "છોટાઉદેપુર",
            nameEng = "CHHOTA UDEPUR",
            talukas = listOf("છોટાઉદેપુર", "જેતપુર પાવી", "કવાંટ", "નસવાડી", "સંખેડા", "બોડેલી")
        )
    )
}
