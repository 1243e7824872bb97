-- The tables the SQL session (com.ge.med.terra.tap.dm.sql.SqlSession) reads: patient, study
-- (examination folder), series and one table of images per modality. Values are kept as text
-- (dates as DICOM dates, yyyymmdd); local_path is relative to the session's image folder.

CREATE TABLE patient_folder (
    patient_id text PRIMARY KEY,
    patient_key text,
    patient_name text,
    orgl_patient_id text,
    patientfolder_path text,
    folder_creat_date text,
    total_exams integer,
    birthdate text,
    maiden_name text,
    first_exam_uid text,
    name_kanji text,
    name_kana text,
    archive_flag text,
    "delete" text,
    hidden text,
    font_name text,
    last_study_date text,
    eligible text,
    update_timestamp text,
    committed text,
    print text,
    sent text
);

CREATE TABLE examination_folder (
    folder_id text PRIMARY KEY,
    patient_id text,
    folder_key text,
    examfolder_path text,
    creation_date text,
    modality text,
    folder_status text,
    series_in_study integer,
    exam_lock text,
    procedure_code text,
    procedure_t_code text,
    procedure_meaning text,
    report_status text,
    localisation text,
    exam_code text,
    archive_flag text,
    "delete" text,
    hidden text,
    update_timestamp text,
    committed text,
    print text,
    sent text,
    original_exam_date text,
    d_accession_nu text,
    exam_desc text,
    radiologist_name text,
    reading_physician text,
    d_study_instance text,
    original_exam_id text
);

CREATE TABLE series_environment (
    series_id text PRIMARY KEY,
    folder_id text,
    series_key text,
    series_path text,
    d_series_instance text,
    series_lock text,
    body_part text,
    archive_flag text,
    "delete" text,
    hidden text,
    update_timestamp text,
    committed text,
    print text,
    sent text,
    manuf_model_name text,
    image_table text,
    db_creation_date text,
    sop_class text,
    series_date text,
    modality text,
    manufacturer text,
    series_desc text,
    original_series_id text,
    original_ser_nu text,
    images_in_series integer,
    series_type text
);

-- object_type 'i': the number of images.
CREATE TABLE objects_counter (
    object_type text PRIMARY KEY,
    object_counter integer
);

CREATE TABLE ctimage (
    object_id text PRIMARY KEY,
    series_id text,
    object_key text,
    local_path text,
    archive_flag text,
    application_name text,
    db_creation_date text,
    ddf_prefix text,
    update_timestamp text,
    "delete" text,
    hidden text,
    committed text,
    print text,
    sent text,
    object_desc text,
    d_im_instance_uid text,
    object_date text,
    object_type text,
    rank_in_series integer,
    thck text,
    loc text,
    phase_location text
);

CREATE TABLE mrimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE rtgeimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE rtimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE dpoimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE crimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE mgimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE nmimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE ptimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE scptimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE svimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE xaimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE rfimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE srimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE usimage (LIKE ctimage INCLUDING ALL);

-- The multi-frame image tables also hold the number of frames of each image.
ALTER TABLE nmimage ADD COLUMN numberofframes integer DEFAULT 1;
ALTER TABLE rfimage ADD COLUMN numberofframes integer DEFAULT 1;
ALTER TABLE usimage ADD COLUMN numberofframes integer DEFAULT 1;
ALTER TABLE xaimage ADD COLUMN numberofframes integer DEFAULT 1;
