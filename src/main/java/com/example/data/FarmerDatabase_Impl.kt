package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class FarmerDatabase_Impl : FarmerDatabase() {
  private val _farmerDao: Lazy<FarmerDao> = lazy {
    FarmerDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "f334fd881bab6bfe47aae0289bddf3f9", "1c84d980127ed305dc0e7aa8b46b190b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `farmer_profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `farmerNameGujarati` TEXT NOT NULL, `farmerNameEnglish` TEXT NOT NULL, `referenceId` TEXT NOT NULL, `districtGujarati` TEXT NOT NULL, `districtEnglish` TEXT NOT NULL, `talukaGujarati` TEXT NOT NULL, `talukaEnglish` TEXT NOT NULL, `villageGujarati` TEXT NOT NULL, `villageEnglish` TEXT NOT NULL, `address` TEXT NOT NULL, `photoUri` TEXT, `landDetails` TEXT NOT NULL, `disclaimerGujarati` TEXT NOT NULL, `disclaimerEnglish` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f334fd881bab6bfe47aae0289bddf3f9')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `farmer_profiles`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsFarmerProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFarmerProfiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("farmerNameGujarati", TableInfo.Column("farmerNameGujarati",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("farmerNameEnglish", TableInfo.Column("farmerNameEnglish",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("referenceId", TableInfo.Column("referenceId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("districtGujarati", TableInfo.Column("districtGujarati", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("districtEnglish", TableInfo.Column("districtEnglish", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("talukaGujarati", TableInfo.Column("talukaGujarati", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("talukaEnglish", TableInfo.Column("talukaEnglish", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("villageGujarati", TableInfo.Column("villageGujarati", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("villageEnglish", TableInfo.Column("villageEnglish", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("photoUri", TableInfo.Column("photoUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("landDetails", TableInfo.Column("landDetails", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("disclaimerGujarati", TableInfo.Column("disclaimerGujarati",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("disclaimerEnglish", TableInfo.Column("disclaimerEnglish",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFarmerProfiles.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFarmerProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFarmerProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFarmerProfiles: TableInfo = TableInfo("farmer_profiles", _columnsFarmerProfiles,
            _foreignKeysFarmerProfiles, _indicesFarmerProfiles)
        val _existingFarmerProfiles: TableInfo = read(connection, "farmer_profiles")
        if (!_infoFarmerProfiles.equals(_existingFarmerProfiles)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |farmer_profiles(com.example.data.FarmerProfile).
              | Expected:
              |""".trimMargin() + _infoFarmerProfiles + """
              |
              | Found:
              |""".trimMargin() + _existingFarmerProfiles)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "farmer_profiles")
  }

  public override fun clearAllTables() {
    super.performClear(false, "farmer_profiles")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FarmerDao::class, FarmerDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun farmerDao(): FarmerDao = _farmerDao.value
}
