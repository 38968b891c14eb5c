-- Schema of the database eagle (MariaDB, utf8mb4). db/setup.sh loads it; every table is made anew.
SET NAMES utf8mb4;

DROP TABLE IF EXISTS host, crawl_info, crawl_result, page, auto_check_item, manual_check_item, label, image, rule;

CREATE TABLE host (
  host_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  host_name VARCHAR(255),
  applicant VARCHAR(255),
  host_domain VARCHAR(255),
  host_index VARCHAR(2048),
  check_rule_level INT NOT NULL DEFAULT 0,
  check_start_time DATETIME,
  state INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE crawl_info (
  host_id BIGINT NOT NULL,
  snapshot_root VARCHAR(1024),
  crawler_num INT NOT NULL DEFAULT 1,
  crawl_depth INT NOT NULL DEFAULT -1,
  politeness_delay INT NOT NULL DEFAULT 0,
  sample_size INT DEFAULT 20,
  image_download INT DEFAULT 0,
  crawl_start_time DATETIME,
  crawl_finish_time DATETIME,
  encoded VARCHAR(64),
  KEY (host_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE crawl_result (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  host_id BIGINT NOT NULL,
  crawl_success INT,
  crawl_fail INT
) DEFAULT CHARSET = utf8mb4;

-- The unique key drops a page whose content the host has had before (PageDao.savePage).
CREATE TABLE page (
  page_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  host_id BIGINT NOT NULL,
  url TEXT,
  depth INT,
  title TEXT,
  x_frame_options VARCHAR(255),
  parent_url TEXT,
  page_md5 CHAR(32),
  dom_md5 CHAR(32),
  UNIQUE KEY (host_id, page_md5)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE auto_check_item (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  page_id BIGINT NOT NULL,
  host_id BIGINT NOT NULL,
  rule_id INT NOT NULL,
  result INT,
  auto_info MEDIUMTEXT,
  check_point_sum INT,
  check_point_right_num INT,
  KEY (page_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE manual_check_item (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  page_id BIGINT NOT NULL,
  host_id BIGINT NOT NULL,
  rule_id INT NOT NULL,
  assign_num INT,
  conflict_assign_num INT,
  KEY (page_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE label (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  host_id BIGINT NOT NULL,
  page_id BIGINT NOT NULL,
  label_json MEDIUMTEXT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE image (
  img_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  host_id BIGINT NOT NULL,
  img_url TEXT,
  img_alt TEXT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE rule (
  rule_id INT NOT NULL PRIMARY KEY,
  rule_doc_id VARCHAR(16) NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT INTO rule (rule_id, rule_doc_id) VALUES
  (4, '4.2.1'), (5, '4.2.2'), (6, '4.2.3'), (7, '4.2.4'), (8, '4.2.5'), (9, '4.3.1'),
  (16, '4.4.1'), (17, '4.4.2'), (25, '5.2.1'), (27, '5.2.3'), (28, '5.2.4'), (30, '5.2.6'),
  (31, '5.2.7'), (32, '5.2.8'), (34, '5.2.10'), (38, '5.2.14'), (39, '5.3.1'), (40, '5.3.2'),
  (41, '5.3.3'), (42, '5.3.4'), (44, '5.3.6'), (55, '6.3.1'), (57, '6.3.3'), (58, '6.4.1'),
  (63, '7.2.1'), (64, '7.2.2'), (65, '7.2.3'), (66, '7.3.1'), (67, '7.3.2'), (68, '7.3.3');
