/*
 * Holds a fixed table of Gujarat's 32 districts, each a DistrictItem carrying the district's
 * Gujarati and English names and two parallel taluka lists. Callers reach it through the single
 * `districts` property, which has no other state and no required call order. A taluka's Gujarati
 * name at index i of `talukas` belongs with the English name at index i of `talukasEng`. Every
 * entry keeps both lists the same length, but nothing here checks that. An edit that adds or drops
 * a name in only one list shifts every later pairing in that district.
 */
package com.example.util

/**
 * As a Kotlin object, the JVM builds `districts` once, when the class first initialises, so every
 * caller shares that one list. English duplicates do not match Gujarati ones. "KALOL" sits under
 * both GANDHINAGAR and PANCHMAHAL, and "MANGROL" under both JUNAGADH and SURAT, yet the Gujarati
 * spellings differ in each pair ("કલોલ" against "કાલોલ", "મંગરોળ" against "માંગરોળ"). An
 * English-only search can therefore return more districts than a Gujarati one. A taluka often
 * shares its district's English name, as "JUNAGADH" does, but the district's own taluka need not
 * come first in the list.
 */
object GujaratData {
    /**
     * Order follows the declarations below and is not alphabetical in either script. Code that
     * keeps a position instead of a name will point at a different district if an entry is
     * inserted or moved. Each district's talukas keep their written order too. Lists run from
     * three entries (PORBANDAR, DANG) to ten. nameEng is upper case and may contain a space, as in
     * "GIR SOMNATH" and "CHHOTA UDEPUR". Compare against it exactly, or normalise both sides
     * first. talukasEng holds the same talukas' English names, upper case, in the same order. Taluka names are not unique across districts. "કોડીનાર" sits under both JUNAGADH and
     * GIR SOMNATH, "મહુવા" under SURAT and BHAVNAGAR, and "માંડવી" under SURAT and KUTCH. A taluka
     * therefore identifies a place only together with its district, and a lookup by taluka name
     * alone can match more than one district. The lists are built with listOf and exposed as
     * read-only List, so callers cannot add or remove entries through this property.
     */
    val districts = listOf(
        DistrictItem(
            nameGuj = "જૂનાગઢ",
            nameEng = "JUNAGADH",
            talukas = listOf("કોડીનાર", "જૂનાગઢ", "કેશોદ", "માણાવદર", "મંગરોળ", "માળિયા", "મેંદરડા", "વિસાવદર", "ભેસાણ"),
            talukasEng = listOf("KODINAR", "JUNAGADH", "KESHOD", "MANAVADAR", "MANGROL", "MALIYA", "MENDARDA", "VISAVADAR", "BHESAN")
        ),
        DistrictItem(
            nameGuj = "રાજકોટ",
            nameEng = "RAJKOT",
            talukas = listOf("રાજકોટ", "ગોંડલ", "જેતપુર", "ધોરાજી", "ઉપલેટા", "જસદણ", "કોટડા સાંગાણી", "પડધરી", "લોધિકા"),
            talukasEng = listOf("RAJKOT", "GONDAL", "JETPUR", "DHORAJI", "UPLETA", "JASDAN", "KOTDA SANGANI", "PADDHARI", "LODHIKA")
        ),
        DistrictItem(
            nameGuj = "અમદાવાદ",
            nameEng = "AHMEDABAD",
            talukas = listOf("અમદાવાદ સિટી", "દસક્રોઈ", "સાણંદ", "બાવળા", "ધોળકા", "ધંધુકા", "વિરમગામ", "માંડલ", "દેત્રોજ-રામપુરા"),
            talukasEng = listOf("AHMEDABAD CITY", "DASKROI", "SANAND", "BAVLA", "DHOLKA", "DHANDHUKA", "VIRAMGAM", "MANDAL", "DETROJ-RAMPURA")
        ),
        DistrictItem(
            nameGuj = "સુરત",
            nameEng = "SURAT",
            talukas = listOf("સુરત સીટી", "ઓલપાડ", "ચોર્યાસી", "કામરેજ", "માંગરોળ", "માંડવી", "ઉમરપાડા", "બારડોલી", "મહુવા"),
            talukasEng = listOf("SURAT CITY", "OLPAD", "CHORYASI", "KAMREJ", "MANGROL", "MANDVI", "UMARPADA", "BARDOLI", "MAHUVA")
        ),
        DistrictItem(
            nameGuj = "ભાવનગર",
            nameEng = "BHAVNAGAR",
            talukas = listOf("ભાવનગર", "ઘોઘા", "સિહોર", "ઉમરાળા", "પાલીતાણા", "તળાજા", "મહુવા", "ગારિયાધર", "જેસર"),
            talukasEng = listOf("BHAVNAGAR", "GHOGHA", "SIHOR", "UMRALA", "PALITANA", "TALAJA", "MAHUVA", "GARIADHAR", "JESAR")
        ),
        DistrictItem(
            nameGuj = "અમરેલી",
            nameEng = "AMRELI",
            talukas = listOf("અમરેલી", "બાબરા", "ધારી", "બગસરા", "લાઠી", "લીલીયા", "સાવરકુંડલા", "રાજુલા", "જાફરાબાદ", "ખાંભા"),
            talukasEng = listOf("AMRELI", "BABRA", "DHARI", "BAGASARA", "LATHI", "LILIYA", "SAVARKUNDLA", "RAJULA", "JAFRABAD", "KHAMBHA")
        ),
        DistrictItem(
            nameGuj = "જામનગર",
            nameEng = "JAMNAGAR",
            talukas = listOf("જામનગર", "જોડિયા", "ધ્રોલ", "કાલાવડ", "લાલપુર", "જામજોધપુર"),
            talukasEng = listOf("JAMNAGAR", "JODIYA", "DHROL", "KALAVAD", "LALPUR", "JAMJODHPUR")
        ),
        DistrictItem(
            nameGuj = "કચ્છ",
            nameEng = "KUTCH",
            talukas = listOf("ભુજ", "અબડાસા", "અંજાર", "ગાંધીધામ", "ભચાઉ", "રાપર", "મુંદ્રા", "માંડવી", "નખત્રાણા", "લખપત"),
            talukasEng = listOf("BHUJ", "ABDASA", "ANJAR", "GANDHIDHAM", "BHACHAU", "RAPAR", "MUNDRA", "MANDVI", "NAKHATRANA", "LAKHPAT")
        ),
        DistrictItem(
            nameGuj = "બનાસકાંઠા",
            nameEng = "BANASKANTHA",
            talukas = listOf("પાલનપુર", "ડીસા", "કાંકરેજ", "દિયોદર", "દાંતીવાડા", "અમીરગઢ", "દાંતા", "ભાભર", "વાવ", "થરાદ"),
            talukasEng = listOf("PALANPUR", "DEESA", "KANKREJ", "DEODAR", "DANTIWADA", "AMIRGADH", "DANTA", "BHABHAR", "VAV", "THARAD")
        ),
        DistrictItem(
            nameGuj = "મહેસાણા",
            nameEng = "MEHSANA",
            talukas = listOf("મહેસાણા", "વિસનગર", "ઊંઝા", "કડી", "ખેરાળુ", "વડનગર", "વિજાપુર", "બેચરાજી", "જોટાણા", "સતલાસણા"),
            talukasEng = listOf("MEHSANA", "VISNAGAR", "UNJHA", "KADI", "KHERALU", "VADNAGAR", "VIJAPUR", "BECHARAJI", "JOTANA", "SATLASANA")
        ),
        DistrictItem(
            nameGuj = "ગાંધીનગર",
            nameEng = "GANDHINAGAR",
            talukas = listOf("ગાંધીનગર", "કલોલ", "દહેગામ", "માણસા"),
            talukasEng = listOf("GANDHINAGAR", "KALOL", "DEHGAM", "MANSA")
        ),
        DistrictItem(
            nameGuj = "ગીર સોમનાથ",
            nameEng = "GIR SOMNATH",
            talukas = listOf("વેરાવળ", "કોડીનાર", "સુત્રાપાડા", "તાલાળા", "ઉના", "ગીર ગઢડા"),
            talukasEng = listOf("VERAVAL", "KODINAR", "SUTRAPADA", "TALALA", "UNA", "GIR GADHADA")
        ),
        DistrictItem(
            nameGuj = "મોરબી",
            nameEng = "MORBI",
            talukas = listOf("મોરબી", "ટંકારા", "વાંકાનેર", "હળવદ", "માળિયા મિયાણા"),
            talukasEng = listOf("MORBI", "TANKARA", "WANKANER", "HALVAD", "MALIYA MIYANA")
        ),
        DistrictItem(
            nameGuj = "બોટાદ",
            nameEng = "BOTAD",
            talukas = listOf("બોટાદ", "ગઢડા", "બરવાળા", "રાણપુર"),
            talukasEng = listOf("BOTAD", "GADHADA", "BARVALA", "RANPUR")
        ),
        DistrictItem(
            nameGuj = "દેવભૂમિ દ્વારકા",
            nameEng = "DEVBHUMI DWARKA",
            talukas = listOf("દ્વારકા", "ખંભાળિયા", "કલ્યાણપુર", "ભાણવડ"),
            talukasEng = listOf("DWARKA", "KHAMBHALIYA", "KALYANPUR", "BHANVAD")
        ),
        DistrictItem(
            nameGuj = "પોરબંદર",
            nameEng = "PORBANDAR",
            talukas = listOf("પોરબંદર", "રાણાવાવ", "કુતિયાણા"),
            talukasEng = listOf("PORBANDAR", "RANAVAV", "KUTIYANA")
        ),
        DistrictItem(
            nameGuj = "વડોદરા",
            nameEng = "VADODARA",
            talukas = listOf("વડોદરા", "ડભોઈ", "વાઘોડિયા", "પાદરા", "કરજણ", "શિનોર", "સાવલી", "ડેસર"),
            talukasEng = listOf("VADODARA", "DABHOI", "WAGHODIA", "PADRA", "KARJAN", "SINOR", "SAVLI", "DESAR")
        ),
        DistrictItem(
            nameGuj = "આણંદ",
            nameEng = "ANAND",
            talukas = listOf("આણંદ", "બોરસદ", "ખંભાત", "પેટલાદ", "સોજિત્રા", "ઉમરેઠ", "તારાપુર", "આંકલાવ"),
            talukasEng = listOf("ANAND", "BORSAD", "KHAMBHAT", "PETLAD", "SOJITRA", "UMRETH", "TARAPUR", "ANKLAV")
        ),
        DistrictItem(
            nameGuj = "ખેડા",
            nameEng = "KHEDA",
            talukas = listOf("નડિયાદ", "માતર", "ખેડા", "કપડવંજ", "મહેમદાબાદ", "મહૂધા", "ઠાસરા", "ગળતેશ્વર", "વસો"),
            talukasEng = listOf("NADIAD", "MATAR", "KHEDA", "KAPADVANJ", "MAHEMDAVAD", "MAHUDHA", "THASRA", "GALTESHWAR", "VASO")
        ),
        DistrictItem(
            nameGuj = "પંચમહાલ",
            nameEng = "PANCHMAHAL",
            talukas = listOf("ગોધરા", "હાલોલ", "કાલોલ", "જાંબુઘોડા", "વેજલપુર", "ઘોઘંબા", "મોરવા હડફ"),
            talukasEng = listOf("GODHRA", "HALOL", "KALOL", "JAMBUGHODA", "VEJALPUR", "GHOGHAMBA", "MORWA HADAF")
        ),
        DistrictItem(
            nameGuj = "દાહોદ",
            nameEng = "DAHOD",
            talukas = listOf("દાહોદ", "ઝાલોદ", "દેવગઢ બારિયા", "ગરબાડા", "ધાનપુર", "ફતેપુરા", "સંજેલી"),
            talukasEng = listOf("DAHOD", "JHALOD", "DEVGADH BARIA", "GARBADA", "DHANPUR", "FATEPURA", "SANJELI")
        ),
        DistrictItem(
            nameGuj = "મહીસાગર",
            nameEng = "MAHISAGAR",
            talukas = listOf("લુણાવાડા", "સંતરામપુર", "કડાણા", "ખાનપુર", "વીરપુર", "બાલાસિનોર"),
            talukasEng = listOf("LUNAWADA", "SANTRAMPUR", "KADANA", "KHANPUR", "VIRPUR", "BALASINOR")
        ),
        DistrictItem(
            nameGuj = "અરવલ્લી",
            nameEng = "ARAVALLI",
            talukas = listOf("મોડાસા", "ભિલોડા", "બાયડ", "ધનસુરા", "માલપુર", "મેઘરજ"),
            talukasEng = listOf("MODASA", "BHILODA", "BAYAD", "DHANSURA", "MALPUR", "MEGHRAJ")
        ),
        DistrictItem(
            nameGuj = "સાબરકાંઠા",
            nameEng = "SABARKANTHA",
            talukas = listOf("હિંમતનગર", "ઈડર", "પ્રાંતિજ", "તલોદ", "ખેડબ્રહ્મા", "વિજયનગર", "પોશીના", "વડાલી"),
            talukasEng = listOf("HIMATNAGAR", "IDAR", "PRANTIJ", "TALOD", "KHEDBRAHMA", "VIJAYNAGAR", "POSHINA", "VADALI")
        ),
        DistrictItem(
            nameGuj = "પાટણ",
            nameEng = "PATAN",
            talukas = listOf("પાટણ", "સિદ્ધપુર", "રાધનપુર", "ચાણસ્મા", "હારીજ", "સમી", "શંખેશ્વર", "સરસ્વતી", "સાંતલપુર"),
            talukasEng = listOf("PATAN", "SIDHPUR", "RADHANPUR", "CHANASMA", "HARIJ", "SAMI", "SHANKHESHWAR", "SARASWATI", "SANTALPUR")
        ),
        DistrictItem(
            nameGuj = "સુરેન્દ્રનગર",
            nameEng = "SURENDRANAGAR",
            talukas = listOf("વઢવાણ", "લીંબડી", "સાયલા", "ચોટીલા", "થાનગઢ", "મૂળી", "ધાંગધ્રા", "દશાડા", "લખતર", "ચુડા"),
            talukasEng = listOf("WADHWAN", "LIMBDI", "SAYLA", "CHOTILA", "THANGADH", "MULI", "DHRANGADHRA", "DASADA", "LAKHTAR", "CHUDA")
        ),
        DistrictItem(
            nameGuj = "નવસારી",
            nameEng = "NAVSARI",
            talukas = listOf("નવસારી", "જલાલપોર", "ગણદેવી", "ચીખલી", "વાંસદા", "ખેરગામ"),
            talukasEng = listOf("NAVSARI", "JALALPORE", "GANDEVI", "CHIKHLI", "VANSDA", "KHERGAM")
        ),
        DistrictItem(
            nameGuj = "વલસાડ",
            nameEng = "VALSAD",
            talukas = listOf("વલસાડ", "પારડી", "વાપી", "ઉમરગામ", "ધરમપુર", "કપરાડા"),
            talukasEng = listOf("VALSAD", "PARDI", "VAPI", "UMBERGAON", "DHARAMPUR", "KAPRADA")
        ),
        DistrictItem(
            nameGuj = "ડાંગ",
            nameEng = "DANG",
            talukas = listOf("આહવા", "વઘઈ", "સુબીર"),
            talukasEng = listOf("AHWA", "WAGHAI", "SUBIR")
        ),
        DistrictItem(
            nameGuj = "તાપી",
            nameEng = "TAPI",
            talukas = listOf("વ્યારા", "સોનગઢ", "વાલોડ", "ઉચ્છલ", "નિઝર", "કુકરમુંડા", "ડોલવણ"),
            talukasEng = listOf("VYARA", "SONGADH", "VALOD", "UCHCHHAL", "NIZAR", "KUKARMUNDA", "DOLVAN")
        ),
        DistrictItem(
            nameGuj = "નર્મદા",
            nameEng = "NARMADA",
            talukas = listOf("રાજપીપળા", "તિલકવાડા", "ગરૂડેશ્વર", "નાંદોદ", "ડેડિયાપાડા", "શાકબારા"),
            talukasEng = listOf("RAJPIPLA", "TILAKWADA", "GARUDESHWAR", "NANDOD", "DEDIAPADA", "SAGBARA")
        ),
        DistrictItem(
            nameGuj = "છોટાઉદેપુર",
            nameEng = "CHHOTA UDEPUR",
            talukas = listOf("છોટાઉદેપુર", "જેતપુર પાવી", "કવાંટ", "નસવાડી", "સંખેડા", "બોડેલી"),
            talukasEng = listOf("CHHOTA UDEPUR", "JETPUR PAVI", "KAWANT", "NASVADI", "SANKHEDA", "BODELI")
        )
    )
}
